/*
 * Builds and runs the OSRP provisioning screen as one tabbed panel with Osrp, Nodes, Links and
 * Lines tabs. Each tab's controller or view is made on first request by its getter and then
 * cached, so every later call returns the same object. Each controller receives this application,
 * the session and the product. start() builds the view, and from the second call on it asks each
 * controller to refresh for the current shelf. disconnect() clears the shelf info kept for the
 * session and cleans up each part, so it expects the view to have been built first.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.common;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.client.LineController;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.client.LineView;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.LinksApplication;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.LinksTabbedView;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.nodes.client.NodesView;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.osrp.client.OsrpController;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Component;

import javax.swing.JPanel;

public class OsrpProvisioningApplication implements Application, OsrpResourceAdapter {

    private Viking product;
    /**
     * Stays true until the first start() finishes, so the shelf refresh is skipped on the first
     * start.
     */
    private boolean firstTime = true;
    /**
     * Each of these references stays null until its getter or initializeView() assigns it, and is
     * then reused.
     */
    private OsrpProvisionTabbedView osrpProvisionTabbedView = null;
    private OsrpController osrpController = null;
    private LineView lineview = null;
    private LineController linecontroller = null;
    private NodesView nodesView = null;
    private LinksApplication linksAppController = null;
    private LinksTabbedView linksTabView = null;
    private static final String SONET = "SONET";
    private static final String SDH = "SDH";
    private static final String SDHJ = "SDH-J";
    private static final String OTN = "OTN";
    /**
     * Set once in the constructor from the Security passed in, and returned unchanged by
     * isReadOnlyPermission().
     */
    private boolean isReadOnlyPermission = false;
    private Session session;

    public OsrpProvisioningApplication(Product oProduct, Security security) {
            // The product must be a Viking or this cast throws ClassCastException; the same object
            // is also kept as the Session handed to each controller.
            product = (Viking)oProduct;
            session = oProduct;
    	      isReadOnlyPermission =  !security.isReadOnly();
    }

    /**
     *  Gets the view, creating it on first use.
     */
    @Override
    public Component getView() {
        // Builds the tabs only once, because initializeView() runs only while the field is still
        // null.
        if (null == osrpProvisionTabbedView) {
            initializeView();
        }
        return osrpProvisionTabbedView;
    }

    /**
     *  This method will initialize the different UI's.
     *  This include the Osrp, Nodes, Links and Lines tabs.
     */
    private void initializeView() {
        // Tabs appear in the order they are added; addTabPanel throws IllegalArgumentException on
        // a null panel or a title already present.
        osrpProvisionTabbedView = new OsrpProvisionTabbedView();
        osrpProvisionTabbedView.addTabPanel(bundle.getString("Tab.Osrp"), getOsrpController().getOsrpView());
        osrpProvisionTabbedView.addTabPanel(bundle.getString("Tab.Nodes"), getNodesView());
        osrpProvisionTabbedView.addTabPanel(bundle.getString("Tab.Links"), getLinksView());
        osrpProvisionTabbedView.addTabPanel(bundle.getString("Tab.Lines"), getLineView());
        // Runs after all four tabs are added, so the help ID reaches every tab.
        HelpSystem.setHelpIDForAll(osrpProvisionTabbedView, bundle.getStringSafely("osrpMainApp"));
    }


    /**
     * Method to get The Nodes View
     *
     */
    protected NodesView getNodesView() {
        if(nodesView == null) {
            nodesView = new NodesView(this, session, product);
        }
        return nodesView;
    }


    /**
     * Method to get The Line View
     *
     */
    protected JPanel getLineView() {
        if(lineview == null) {
            // getLineController() makes the controller if needed, so the line view and its
            // controller come into being together.
            lineview = getLineController().getLineView();
        }
        return lineview;
    }

    /**
     * Method to get The Links View
     *
     */
    protected JPanel getLinksView() {
        if (linksTabView == null) {
            // The links application's view must be a LinksTabbedView, or this cast throws
            // ClassCastException.
            linksTabView = (LinksTabbedView) getLinksAppController().getView();
        }
        return linksTabView;
    }

    /**
     * Method to get The Links Application Controller
     *
     */
    protected LinksApplication getLinksAppController() {
        if (linksAppController == null) {
            linksAppController = new LinksApplication(product, this);
        }
        return linksAppController;
    }

    /**
     * Method to get The Line Controller
     *
     */
    protected LineController getLineController() {
        if (linecontroller == null) {
          linecontroller = new LineController(this, session, product);
        }
        return linecontroller;
    }

    /**
     * Method to get The Osrp Controller
     *
     */
    protected OsrpController getOsrpController() {
        if (osrpController == null) {
            osrpController = new OsrpController(this, session, product);
        }
        return osrpController;
    }

  /**
   * Get the product object associated with this Application. 
   * @return Returns the product of this Application or null if 
   *   none exists.
   */
  public Viking getProduct() {
    return product;
  }

    /**
     *  Creates the view; on every start after the first, the controllers
     *  refresh their views based on the shelf.
     */
    @Override
    public void start() {
        // Called first so the controllers used below exist before they are asked to refresh.
        getView();
        // For example, calling start, then stop, then start refreshes the five controllers only on
        // the second start.
        if (!firstTime) {
            getOsrpController().updateViewBasedOnShelf();
            getNodesView().getLocalNodesController().updateViewBasedOnShelf();
            getNodesView().getRemoteNodesController().updateViewBasedOnShelf();
            getLinksAppController().updateViewBasedOnShelf();
            getLineController().updateViewBasedOnShelf();
        }
        firstTime = false;
    }

  /**
   * @see com.jalnovel.tnui.product.Application#stop()
   */
  @Override
  public void stop() {
  }
  
    @Override
    public void disconnect() {
        // Shelf type info is cleared by the session itself, while listener info is cleared by
        // session.toString().
        ControlPlaneHelper.clearShelfTypeInfo(session);
        ControlPlaneHelper.clearShelfSelectionListenerInfo(session.toString());
        // osrpController, nodesView, linksTabView and lineview are used directly, so these lines
        // need initializeView() to have run, or they throw NullPointerException.
        osrpController.getCPTypeInfo();
        osrpController.disconnect();
        nodesView.cleanUp();
        // Unlike the fields above, this getter would create a new links controller if none exists
        // yet.
        getLinksAppController().getLocLinksController().cleanUp();
        getLinksAppController().getRmtLinksController().cleanUp();
        getLineController().cleanUp();
        linksTabView.clean();
        lineview.cleanUp();
    }

    /**
     *  @return The title of the OSRP provisioning application
     */
    public String getTitle() {
        return bundle.getString("OsrpProvision.name");
    }

    public boolean isReadOnlyPermission(){
        return isReadOnlyPermission;
    }
}
