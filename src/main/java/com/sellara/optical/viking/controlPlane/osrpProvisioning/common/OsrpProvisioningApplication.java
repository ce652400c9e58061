/*
 * Builds and runs the OSRP provisioning screen: a Swing tabbed view with OSRP, Nodes, Links and
 * Lines tabs, plus a separate LAG panel rendered in JavaFX. Each sub-view and controller is
 * created lazily by its getter and cached in a field. The tabs are filled only when the OSRP
 * controller is first created, and that needs the tabbed view to exist, so getView must be called
 * before start. Later calls to start ask each controller to refresh for the current shelf.
 * disconnect clears per-session helper state and cleans up the controllers and views.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.common;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneFSMModel;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.controller.LagFxController;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.view.control.LagTabViewControl;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.client.LineController;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.client.LineView;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.LinksApplication;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.LinksTabbedView;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.client.NodesView;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.client.OsrpController;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.Session;

import java.awt.BorderLayout;
import java.awt.Component;

import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.layout.AnchorPane;

import javax.swing.JPanel;

/**
 * Application class for OSRP
 * 
 */
public class OsrpProvisioningApplication implements Application, OsrpResourceAdapter {

	private Viking product;
	/**
	 * Separates the first start, which only builds the tabs, from later starts, which refresh
	 * them.
	 */
	private boolean firstTime = true;
	private OsrpProvisionTabbedView osrpProvisionTabbedView = null;
	private OsrpController osrpController = null;
	private LineView lineview = null;
	private LineController linecontroller = null;
	private NodesView nodesView = null;
	private LinksApplication linksAppController = null;
	private LinksTabbedView linksTabView = null;
	private JPanel osrpLagJPanel;
	private LagFxController lagFxController;
	private static final String SONET = "SONET";
	private static final String SDH = "SDH";
	private static final String SDHJ = "SDH-J";
	private static final String OTN = "OTN";
	private boolean isReadOnlyPermission = false;
	private ControlPlaneFSMModel controlPlaneFSMModel;
	private VikingShelfModel shelfModel;
	private Session session;

	/**
	 * Constructor
	 * 
	 * @param oProduct
	 */
	public OsrpProvisioningApplication(Product oProduct, Security security) {
		product = (Viking) oProduct;
		session = oProduct;
		// session and product are the same object; the shelf model read here is used later by
		// getLagController for the LAG model.
		shelfModel = (VikingShelfModel) ((Viking) session).getShelfModel();
		this.isReadOnlyPermission = !(security.isReadOnly());
	}

	/**
	 * Method to retrieve the view and add it.
	 * 
	 */
	@Override
	public Component getView() {
		// Only the empty container is created here; createTabView adds the tabs when the OSRP
		// controller is first built.
		if (osrpProvisionTabbedView == null) {
			osrpProvisionTabbedView = new OsrpProvisionTabbedView();
		}
		return osrpProvisionTabbedView;
	}

	/**
	 * Method to create the Tab View by fetching each one of the subordinate Views.
	 * 
	 */
	private void createTabView() {

		// osrpController has already been assigned when this runs, so this getter returns it
		// without entering createTabView again. The tab order follows the order of these calls.
		osrpProvisionTabbedView.addTabPanel(bundle.getString("Tab.Osrp"),
				getOsrpController().getOsrpView());

		osrpProvisionTabbedView.addTabPanel(bundle.getString("Tab.Nodes"), getNodesView());

		osrpProvisionTabbedView.addTabPanel(bundle.getString("Tab.Links"), getLinksView());

		osrpProvisionTabbedView.addTabPanel(bundle.getString("Tab.Lines"), getLineView());

		HelpSystem.setHelpIDForAll(osrpProvisionTabbedView,
				bundle.getStringSafely("osrpMainApp"));
	}

	/**
	 * Method to return the nodes view.
	 * 
	 */
	protected NodesView getNodesView() {
		if (nodesView == null) {
			nodesView = new NodesView(this, session, product);
		}
		return nodesView;
	}

	/**
	 * Method to return the line view.
	 * 
	 */
	protected JPanel getLineView() {
		if (lineview == null) {
			lineview = getLineController().getLineView();
		}
		return lineview;
	}

	/**
	 * Method to return the links view.
	 * 
	 */
	protected JPanel getLinksView() {
		if (linksTabView == null) {
			// The cast holds because LinksApplication.getView returns its LinksTabbedView, built
			// in its constructor.
			linksTabView = (LinksTabbedView) getLinksAppController().getView();
		}
		return linksTabView;
	}

	/**
	 * Method to return the getlinksappcontroller controller.
	 * 
	 */
	protected LinksApplication getLinksAppController() {
		if (linksAppController == null) {
			linksAppController = new LinksApplication(product, this);
		}
		return linksAppController;
	}

	/**
	 * Method to return the getLineController controller.
	 * 
	 */
	protected LineController getLineController() {
		if (linecontroller == null) {
			linecontroller = new LineController(this, session, product);
		}
		return linecontroller;
	}

	/**
	 * Method to return the OSRP controller.
	 * 
	 */
	protected OsrpController getOsrpController() {

		if (osrpController == null) {
			osrpController = new OsrpController(this, session, product);
			createTabView();
		}

		return osrpController;
	}

	/**
	 * Method to return the product information.
	 * 
	 */
	/**
	 * @return the panel of the LAG tab, hosting the LAG view of the NE
	 */
	public JPanel getOSRPLagTabView() {
		// The panel is returned at once with an empty JFXPanel. The scene is attached inside the
		// task given to ControlPlaneHelper.runFXTask, so content appears only after that task
		// runs.
		if (osrpLagJPanel == null) {
			osrpLagJPanel = new JPanel(new BorderLayout());
			final JFXPanel fxPanel = new JFXPanel();
			osrpLagJPanel.add(fxPanel, BorderLayout.CENTER);
			ControlPlaneHelper.runFXTask(() -> {
				try {
					LagTabViewControl lagTabViewControl = getLagController().getLagTabViewControl();
					AnchorPane anchorPane = new AnchorPane(lagTabViewControl);
					// Zero anchors on all four sides stretch the LAG control to fill the pane.
					AnchorPane.setLeftAnchor(lagTabViewControl, 0.0);
					AnchorPane.setRightAnchor(lagTabViewControl, 0.0);
					AnchorPane.setBottomAnchor(lagTabViewControl, 0.0);
					AnchorPane.setTopAnchor(lagTabViewControl, 0.0);
					fxPanel.setScene(new Scene(anchorPane));
				} catch (Exception ex) {
					// On failure the panel stays without a scene.
					Context.logError(ex);
				}
			});
		}
		return osrpLagJPanel;
	}

	protected LagFxController getLagController() {
		if (lagFxController == null) {
			lagFxController = new LagFxController(product, session, shelfModel.getOsrpLagModel(), this);
		}
		return lagFxController;
	}

	public Viking getProduct() {
		return product;
	}

	/**
	 * Method to start the Application.
	 * 
	 */
	@Override
	public void start() {
		// On the first call this builds the controller and all tabs, which throws if getView has
		// not run yet.
		osrpController = getOsrpController();

		if (!firstTime) {
			// Refresh runs only on restarts, covering the OSRP, local and remote nodes, links and
			// lines controllers.
			getOsrpController().updateViewBasedOnShelf();
			getNodesView().getLocalNodesController().updateViewBasedOnShelf();
			getNodesView().getRemoteNodesController().updateViewBasedOnShelf();
			getLinksAppController().updateViewBasedOnShelf();
			getLineController().updateViewBasedOnShelf();
		}
		firstTime = false;
	}

	@Override
	public void stop() {

	}

	/**
	 * Method to perform a disconnect of the stored information.
	 * 
	 */
	@Override
	public void disconnect() {

		// Per-session helper state is keyed by the session object here and by its string form on
		// the next line.
		ControlPlaneHelper.clearShelfTypeInfo(session);
		ControlPlaneHelper.clearShelfSelectionListenerInfo(session.toString());

		// osrpController, nodesView, linksTabView and lineview are set when the tabs are built, so
		// disconnect expects start to have run; only linecontroller is null-checked.
		osrpController.getCPTypeInfo();
		osrpController.disconnect();
		nodesView.cleanUp();
		linksTabView.clean();
		lineview.cleanUp();

		if (linecontroller != null) {
			linecontroller.cleanUp();

		}
	}

	/**
	 * Method to return the title.
	 */
	@Override
	public String getTitle() {
		// The title comes from the resource bundle, not a fixed string.
		return bundle.getString("OsrpProvision.name");
	}

	public boolean isReadOnlyPermission() {
		return isReadOnlyPermission;
	}
}
