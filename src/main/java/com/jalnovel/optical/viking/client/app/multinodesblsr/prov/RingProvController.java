/*
 * Drives the ring provisioning window: the constructor attaches to the shared BLSR topology model
 * for BLSR configuration and NE population events, and getView lazily builds the tabbed view with
 * one controller per tab. Each model event stamps the view's retrieved time, goes in full only to
 * the selected tab controller, and marks every other tab's data as old so it reloads when
 * activated. Tab switches deactivate the previous controller and activate the one owning the newly
 * selected panel. The refresh button starts a model refresh whose completion listener updates the
 * status line and shows any error.
 */
package com.jalnovel.optical.viking.client.app.multinodesblsr.prov;

import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.sm.tools.utils.ToolFrame;
import com.jalnovel.optical.viking.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.optical.viking.server.app.topology.base.Configuration;
import com.jalnovel.optical.viking.server.app.topology.base.DataSource;
import com.jalnovel.optical.viking.server.app.topology.base.Domain;
import com.jalnovel.optical.viking.server.app.topology.base.NEModelPopulationListener;
import com.jalnovel.optical.viking.server.app.topology.base.Operation;
import com.jalnovel.optical.viking.server.app.topology.base.OperationCompletionListener;
import com.jalnovel.optical.viking.server.app.topology.base.TopologyModel;
import com.jalnovel.optical.viking.server.app.topology.base.TopologyModelListener;
import com.jalnovel.optical.viking.server.app.topology.blsr.BLSRTopologyModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.widgets.Options;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Main controller for BLSR Provisioning tool
 */
public class RingProvController implements Application, MultiNodesBLSRResource, TopologyModelListener,
        NEModelPopulationListener {

    static final String viewHelpId = "sm.ome.r4.ringapsprov.window";

    private ToolFrame frame;
    private RingProvView view;
    private TabListener tabListener;
    private RefreshButtonListener refreshButtonListener;
    private RingsTabController ringsTabController;
    private ConfigTabController configurationTabController;
    private TroubleshootingTabController troubleshootingTabController;

    /**
     * Tab controller that receives model events directly; null until getView activates the Rings
     * tab.
     */
    private RingProvTabController selectedTabController = null;

    /**
     * Filled by setTabPanels in tab order and emptied by cleanup; the event loops iterate it, so
     * before getView runs they do nothing.
     */
    private final Vector<RingProvTabController> tabControllers = new Vector<RingProvTabController>(3);

    // Holds the data
    private BLSRTopologyModel blsrTopologyModel;

    /**
     * Non-null only between creating the dialog and the return of setVisible, so cleanup can hide
     * a dialog still on screen.
     */
    private WarningDialog errorDialog = null;

    // the troubleshooting tab is not enabled
    private static final boolean supportsTroubleshooting = false;


    /**
     * Constructor
     */
    public RingProvController() {
        blsrTopologyModel = BLSRTopologyModel.getModel();

        // listen for added/removed configurations
        TopologyModel baseModel = blsrTopologyModel.getBaseModel();
        // Registration happens before any view exists, which is why each event handler first
        // checks that view is non-null; cleanup undoes both registrations.
        baseModel.addModelListener(Domain.BLSR, this);
        baseModel.addNEModelPopulationListener(this);
    }

    void setFrame(ToolFrame theFrame) {
        this.frame = theFrame;
    }

    ToolFrame getFrame() {
        return frame;
    }


    /**
     * Status text is silently dropped until setFrame has supplied a frame.
     */
    void showStatus(String statusMessage) {
        if (this.frame == null) {
            return;
        }
        this.frame.showStatus(statusMessage);
    }

    /*
     * @see com.jalnovel.tnui.product.Application#getView()
     */
    public Component getView() {
        // Built only on the first call; later calls return the same view.
        if (this.view == null) {
            // create the view
            this.view = new RingProvView();

            // populate the view
            setTabPanels(this.view);

            // add listeners from ourselves to the view
            this.tabListener = new TabListener();
            this.view.addTabListener(this.tabListener);
            this.refreshButtonListener = new RefreshButtonListener();
            this.view.addRefreshButtonListener(this.refreshButtonListener);

            // activate panel
            selectedTabController = ringsTabController;
            // The tab controllers start with isDataOld true, so this first activation makes the
            // Rings tab load its data set.
            selectedTabController.activate();

            // adjust size to display all content
            Dimension prefSize = this.view.getPreferredSize();
            Dimension minSize = this.view.getMinimumSize();
            // Keeps the preferred width and sets height to the minimum height plus 275, e.g. a
            // minimum of 200 gives a preferred height of 475.
            prefSize.height = 275 + minSize.height;
            this.view.setPreferredSize(prefSize);
        }

        // Runs on every call, not just when the view is created, so components added since then
        // also get the help ID.
        HelpSystem.setHelpIDForAll(this.view, viewHelpId);

        return this.view;
    }


    /*
     * @see com.jalnovel.tnui.product.Application#start()
     */
    public void start() {
        // Calling start before getView has built the view does nothing.
        if (this.view == null) {
            return;
        }
        this.view.setDefaultButton();
    }


    /**
     * @see com.jalnovel.tnui.product.Application#stop()
     */
    public void stop() {
        // nothing to do
    }


    /*
     * @see com.jalnovel.tnui.product.Application#disconnect()
     */
    public void disconnect() {
        // nothing to do
    }


    /*
     * @see com.jalnovel.tnui.product.Application#getTitle()
     */
    public String getTitle() {
        // bundle is not declared here; it comes through the MultiNodesBLSRResource interface.
        return bundle.getStringSafely("TITLE.RING_PROV");
    }


    /*
     * @see com.jalnovel.optical.viking.server.app.topology.base.NEModelPopulationListener#neModelPopulated(java.util.List)
     */
    public void neModelPopulated(List<Product> products) {
        // Only the selected tab analyses the product list now; each other tab just records that
        // the login list changed, deferring its scan until it is shown.
        for (RingProvTabController ctl : tabControllers) {
            // tell the active tab to analyze login changes....
            if (selectedTabController == ctl) {
                ctl.neModelPopulated(products);
            }
            else {
                // set all inactive tabs to indicate a net login change of true
                ctl.setIsLoginListChanged(true);
            }
        }
    }


    /*
     * @see com.jalnovel.optical.viking.server.app.topology.base.TopologyModelListener#configurationAdded(com.jalnovel.optical.viking.server.app.topology
     * .base.Configuration)
     */
    public void configurationAdded(Configuration conf) {
        // Events before the view exists are dropped; no tab controllers exist yet, and the first
        // activation loads fresh data anyway.
        if (this.view == null) {
            return;
        }
        // The stamp is the local clock when the event arrives, not a time carried by the
        // configuration; the same applies in the three handlers below.
        this.view.setRetrievedTime(new Date());
        if (selectedTabController != null) {
            selectedTabController.configurationAdded(conf);
        }
        // Runs after forwarding and skips the selected tab, so only tabs not currently shown are
        // flagged.
        markInactiveTabAsOld();
    }


    /*
     * @see com.jalnovel.optical.viking.server.app.topology.base.TopologyModelListener#configurationModified(com.jalnovel.optical.viking.server.app.topology
     * .base.Configuration)
     */
    public void configurationModified(Configuration conf) {
        if (this.view == null) {
            return;
        }
        this.view.setRetrievedTime(new Date());
        if (selectedTabController != null) {
            selectedTabController.configurationModified(conf);
        }
        markInactiveTabAsOld();
    }


    /*
     * @see com.jalnovel.optical.viking.server.app.topology.base.TopologyModelListener#configurationRemoved(com.jalnovel.optical.viking.server.app.topology
     * .base.Configuration)
     */
    public void configurationRemoved(Configuration conf) {
        if (this.view == null) {
            return;
        }
        this.view.setRetrievedTime(new Date());
        if (selectedTabController != null) {
            selectedTabController.configurationRemoved(conf);
        }
        markInactiveTabAsOld();
    }


    /*
     * @see com.jalnovel.optical.viking.server.app.topology.base.TopologyModelListener#modelChanged(com.jalnovel.optical.viking.server.app.topology.base
     * .DataSource)
     */
    public void modelChanged(DataSource source) {
        if (this.view == null) {
            return;
        }
        this.view.setRetrievedTime(new Date());
        if (selectedTabController != null) {
            selectedTabController.modelChanged(source);
        }
        markInactiveTabAsOld();
    }


    /**
     * Flags tabs other than the selected one; RingProvTabController.activate reloads a tab's data
     * set when its flag is set.
     */
    private void markInactiveTabAsOld() {
        // tell all inactive tab that there data is old
        for (RingProvTabController ctl : tabControllers) {
            if (selectedTabController != ctl) {
                ctl.setDataOld(true);
            }
        }
    }


    /**
     * Display an error dialog window.
     * 
     * @param errorWindowTitle The title to use for the error dialog window.
     * @param localizedError The (localized) error description to be displayed in the error dialog window.
     */
    void displayError(String errorWindowTitle, String localizedError) {
        // Stored in errorDialog so cleanup can find and hide it while it is shown.
        this.errorDialog = new WarningDialog(getFrame(), errorWindowTitle, localizedError, Options.OK, Options.ok,
                OptionDialog.ERROR);
        this.errorDialog.setVisible(true);
        // Cleared once setVisible returns, so errorDialog refers only to a dialog that may still
        // be showing.
        this.errorDialog = null;
    }


    /**
     * Show the Configuration Tab and display the specified configuration.
     */
    void activateConfigurationTab(Configuration selectedConf) {
        // The configuration tab controller is only created by setTabPanels from getView, so past
        // this check the view also exists.
        if (this.configurationTabController == null) {
            return;
        }
        // If the selection actually changes, JTabbedPane notifies TabListener, so the
        // configuration tab is activated before it is asked to show the configuration.
        this.view.showTab(this.configurationTabController.getPanel());
        this.configurationTabController.showConfiguration(selectedConf);
    }


    /**
     * Clean up listeners, etc.
     */
    private void cleanup() {
        // View-related teardown is skipped when the view was never built, but the model listeners
        // below are removed in both cases.
        if (this.view != null) {
            if (this.errorDialog != null) {
                this.errorDialog.setVisible(false);
            }
            if (this.tabListener != null) {
                this.view.removeTabListener(this.tabListener);
            }
            if (this.refreshButtonListener != null) {
                this.view.removeRefreshButtonListener(this.refreshButtonListener);
            }

            if (this.ringsTabController != null) {
                this.ringsTabController.cleanup();
                this.ringsTabController = null;
            }
            if (this.configurationTabController != null) {
                this.configurationTabController.cleanup();
                this.configurationTabController = null;
            }
            if (this.troubleshootingTabController != null) {
                this.troubleshootingTabController.cleanup();
                this.troubleshootingTabController = null;
            }
            // Emptying the list makes the event and tab-change loops reach no controller.
            tabControllers.clear();

            this.errorDialog = null;
            this.tabListener = null;
            this.refreshButtonListener = null;
        }

        // stop listening for added/removed configurations
        TopologyModel baseModel = this.blsrTopologyModel.getBaseModel();
        // Mirrors the two registrations made in the constructor.
        baseModel.removeModelListener(Domain.BLSR, this);
        baseModel.removeNEModelPopulationListener(this);
    }


    /**
     * Create and add the tab panels to the view.
     */
    private void setTabPanels(RingProvView theView) {
        // add this panels controller to list
        tabControllers.add(getRingsTabController());
        // Insertion order fixes the tab order in the view: Rings first, then Configuration.
        tabControllers.add(getConfigurationTabController());

        // add the panels to the view
        for (RingProvTabController ctl : tabControllers) {
            // Each controller contributes exactly one panel, so tabs and controllers correspond
            // one to one by panel identity.
            theView.addTabPanel(ctl.getPanel());
        }
    }


    /**
     * Get the Ring creation Tab Panel controller.
     */
    private RingsTabController getRingsTabController() {
        // Lazy creation means at most one Rings controller per RingProvController until cleanup
        // clears the field.
        if (this.ringsTabController == null) {
            this.ringsTabController = new RingsTabController(this);
        }
        return this.ringsTabController;
    }


    /**
     * Get the Configuration Editor Tab Panel controller.
     */
    private ConfigTabController getConfigurationTabController() {
        if (this.configurationTabController == null) {
            this.configurationTabController = new ConfigTabController(this);
        }
        return this.configurationTabController;
    }


    /**
     * Get the Troubleshooting Tab Panel controller.
     */
    private TroubleshootingTabController getTroubleshootingTabController() {
        if (this.troubleshootingTabController == null) {
            this.troubleshootingTabController = new TroubleshootingTabController(this);
        }
        return this.troubleshootingTabController;
    }


    /**
     * Manual refresh button pressed...all tabs need to update their data
     */
    private void handleRefreshButton() {
        if (this.blsrTopologyModel == null) {
            return;
        }

        // Routes the asynchronous completion back into this controller; a null localizedError
        // signals success.
        OperationCompletionListener listener = new OperationCompletionListener() {
            public void operationCompleted(Operation operation, String localizedError) {
                handleRefreshCompletion(localizedError);
            }
        };

        showStatus(bundle.getStringSafely("STATUS.REFRESH"));
        // The activity indicator is turned off again in handleRefreshCompletion on both the
        // success and the failure path.
        Context.showActivity(this, true);
        this.blsrTopologyModel.refresh(listener, true);
    }


    /**
     * Refresh completed method.
     */
    private void handleRefreshCompletion(String localizedError) {
        // Status is updated before any error dialog so the line reads as failed while the dialog
        // is shown.
        if (localizedError == null) {
            showStatus(bundle.getStringSafely("STATUS.REFRESH_DONE"));
        }
        else {
            showStatus(bundle.getStringSafely("STATUS.REFRESH_FAILED"));
            displayError(bundle.getStringSafely("DTITLE.REFRESH_ERROR"), localizedError);
        }
        // Reached after displayError returns, so the activity indicator stays on while the error
        // dialog is up.
        Context.showActivity(this, false);
    }


    /**
     * Listen for tab changes.
     */
    class TabListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            Object source = e.getSource();
            // Only the tabbed pane's selection changes are handled; other change sources are
            // ignored.
            if (!(source instanceof JTabbedPane)) {
                return;
            }
            Component selectedComponent = ((JTabbedPane)source).getSelectedComponent();
            // A pane with no selected tab, e.g. one that is empty, returns null here and no tab is
            // touched.
            if (selectedComponent == null) {
                return;
            }
            // The selected tab has changed, tell the cur active one that it is being deactivated...
            if (selectedTabController != null) {
                // The previous tab is deactivated before the new one is activated, so the two are
                // never both active.
                selectedTabController.deactivate();
            }

            for (RingProvTabController ctl : tabControllers) {
                // Matching is by object identity of the panel, relying on each controller
                // returning the same panel that was added to the view.
                if (ctl.getPanel() == selectedComponent) {

                    selectedTabController = ctl;
                    ctl.activate();
                }
            }
        }
    }

    /**
     * Listen for refresh button actions.
     */
    class RefreshButtonListener implements ActionListener {
        /**
         * Runs the same refresh path for every press; nothing here blocks a second press while a
         * refresh is still running.
         */
        public void actionPerformed(ActionEvent e) {
            handleRefreshButton();
        }
    }
}
