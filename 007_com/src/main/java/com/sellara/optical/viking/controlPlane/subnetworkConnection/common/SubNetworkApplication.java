/*
 * Hosts the subnetwork connection view as a pluggable application. It lazily creates one
 * SubNetworkController and one SubNetworkView, and disconnect tears both down and sets them to
 * null, so a later start or getView builds fresh ones. Every start call builds the tab view, and
 * from the second call on it also refreshes the shelf and restarts the current controller. A
 * separate LAG tab embeds a JavaFX scene in a Swing panel. Its LagFxController is created on first
 * use from the product's shelf model and the session of the SNC controller.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.common;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneFSMModel;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.controller.LagFxController;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lag.view.control.LagTabViewControl;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.IOException;

import javafx.embed.swing.JFXPanel;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.layout.AnchorPane;

import javax.swing.JPanel;

public class SubNetworkApplication implements Application, SubNetworkResourceAdapter {
	private SNCModel model;
	private SubNetworkController controller;
	private VikingSecurity security;
	private Viking product;
	private String[] helpReference;
	/**
	 * Cleared by the first start call, so later calls take the refresh-and-restart path.
	 */
	private boolean firstTime = true;
	private SubNetworkView sncTabbedView = null;
	private ControlPlaneFSMModel controlPlaneFSMModel;
	private JPanel sncLagJpanel = null;
	private JFXPanel fxPanel;
	private LagFxController lagFxController;

	public SubNetworkApplication(SNCModel model, String[] helpReference,
			VikingSecurity security, Viking product) {
		this.model = model;
		this.security = security;
		this.product = product;
		this.helpReference = helpReference;
	}

	public void disconnect() {

		// Shelf type data and selection listener data are both cleared by session; the second is
		// keyed on the session's string form.
		ControlPlaneHelper.clearShelfTypeInfo(model.getSession());
		ControlPlaneHelper
				.clearShelfSelectionListenerInfo(model.getSession().toString());
		// The current controller is stopped before the owning controller is cleaned up and
		// dropped.
		if (getController().getCurrentController() != null) {
			getController().getCurrentController().stop();
		}
		if (controller != null) {
			getController().cleanUp();
		}
		if (sncTabbedView != null) {
			((SubNetworkView) getView()).clean();
		}
		// Nulling both fields makes getController and getView create new instances on their next
		// use.
		sncTabbedView = null;
		controller = null;

	}

	public String getTitle() {
		return bundle.getStringSafely("applicationTitle");
	}

	public Component getView() {
		// Built once and reused until disconnect clears it; the help ID is applied to the whole
		// component tree when it is created.
		if (getSncTabbedView() == null) {
			sncTabbedView = new SubNetworkView(this);
			HelpSystem.setHelpIDForAll(sncTabbedView,
					"sm.6500.r10_2.sncview.window");
		}
		return sncTabbedView;
	}

	public void start() {
		controller = getController();
		controller.createTabView();
		// When SiteManager.oneControlLaunch is set, the service type combo is first set to match
		// the context AID, so the context SNC is then selected under the matching type.
		if (SiteManager.oneControlLaunch
				&& getController().getCurrentController() != null) {
			setServiceTypeWithContextSNC();
			getController().getCurrentController().selectContextSNC();
		}
		// Skipped on the first call; after that, each start refreshes the shelf and restarts the
		// current controller.
		if (firstTime != true) {
			getController().updateShelf();
			getController().getCurrentController().start();
		}
		firstTime = false;
	}

	private void setServiceTypeWithContextSNC() {
		ControlPlaneFSMModel controlPlaneFsmModel = model
				.getControlPlaneFSMModel();
		String contextAID = SiteManager.oneControlContextAid;
		// A null or empty context AID leaves the combo selection unchanged.
		if (contextAID != null && !"".equals(contextAID)) {
			String serviceType = controlPlaneFsmModel
					.serviceTypeforAid(contextAID);
			getSncTabbedView().getcpTypeCombo().setSelectedItem(serviceType);
		}
	}
	/*
	 * LAG
	 */

	/**
	 * This method creates and initializes a tab thats shows the list of LAGS on
	 * the NE.
	 * 
	 * @return JPanel that contains a jfx panel hosting the LAG tab view
	 */
	public JPanel getSNCLagTabView() {
		// The Swing panel and its JFXPanel are created once, and later calls return the same
		// panel.
		if (sncLagJpanel == null) {

			sncLagJpanel = new JPanel();
			sncLagJpanel.setLayout(new BorderLayout());
			fxPanel = new JFXPanel();
			sncLagJpanel.add(fxPanel, BorderLayout.CENTER);

			// The scene is built inside the task given to ControlPlaneHelper.runFXTask, so the
			// panel can be returned before its content exists; any failure is logged and leaves
			// the panel without a scene.
			ControlPlaneHelper.runFXTask(new Runnable() {
				@Override
				public void run() {
					try {
                        LagTabViewControl lagTabViewControl = getLagController()
								.getLagTabViewControl();
                        AnchorPane anchorPane = new AnchorPane(new Node[] { lagTabViewControl });
						// Anchoring all four sides at 0.0 stretches the LAG view to fill the pane
						// as the panel resizes.
						AnchorPane.setLeftAnchor(lagTabViewControl, 0.0);
						AnchorPane.setRightAnchor(lagTabViewControl, 0.0);
						AnchorPane.setBottomAnchor(lagTabViewControl, 0.0);
						AnchorPane.setTopAnchor(lagTabViewControl, 0.0);

                        Scene scene = new Scene(anchorPane);
						fxPanel.setScene(scene);
					} catch (IOException e) {
						Context.logError(e);
					} catch (Exception ex) {
						Context.logError(ex);
					}

				};
			});
		}
		return sncLagJpanel;
	}

	/**
	 * Lazily creates the controller for the LAG tab.
	 * 
	 * @return the LAG controller
	 */

	protected LagFxController getLagController() {

		if (lagFxController == null) {
			// Reads the controller field directly, so start or getController must have run first
			// to supply the session.
			lagFxController = new LagFxController(product, controller
					.getSession(), ((VikingShelfModel) product.getShelfModel()).getOsrpLagModel(),
					this);
		}
		return lagFxController;
	}

	/**
	 * Stops the current SNC controller
	 */
	public void stop() {
		// Does nothing when there is no current controller, but it still creates the
		// SubNetworkController if none exists yet.
		if (getController().getCurrentController() != null) {
			getController().getCurrentController().stop();

		}

	}

	public SubNetworkController getController() {
		if (controller == null) {
			controller = new SubNetworkController(this, model, security);

		}
		return controller;

	}

	public Viking getSession() {
		return product;

	}

	public String[] getHelpReference() {
		return helpReference;
	}

	public SubNetworkView getSncTabbedView() {
		return sncTabbedView;
	}

	public Viking getProduct() {
		return product;
	}

}
