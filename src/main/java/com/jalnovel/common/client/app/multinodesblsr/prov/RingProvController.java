/*
 * Drives the tabbed Ring APS provisioning window: it listens to the BLSR domain of the base
 * topology model and to NE population events, passes each event only to the currently selected tab
 * controller, and flags the other tab controllers so they reload when next activated. getView
 * builds the view once, adds the tabs in a fixed order and activates the rings tab; TabListener
 * then swaps the selected controller whenever the user changes tabs. The refresh button asks the
 * BLSR model to refresh, and the completion callback updates the status bar or shows an error
 * dialog. setFrame must be called before status text, busy state or error dialogs can reach a
 * window.
 */
package com.jalnovel.common.client.app.multinodesblsr.prov;

import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.common.server.app.topology.base.Configuration;
import com.jalnovel.common.server.app.topology.base.DataSource;
import com.jalnovel.common.server.app.topology.base.Domain;
import com.jalnovel.common.server.app.topology.base.NEModelPopulationListener;
import com.jalnovel.common.server.app.topology.base.Operation;
import com.jalnovel.common.server.app.topology.base.OperationCompletionListener;
import com.jalnovel.common.server.app.topology.base.TopologyModel;
import com.jalnovel.common.server.app.topology.base.TopologyModelListener;
import com.jalnovel.common.server.app.topology.blsr.BLSRTopologyModel;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.sm.tools.utils.ToolFrame;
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

public class RingProvController
        implements Application, MultiNodesBLSRResource, TopologyModelListener, NEModelPopulationListener {

    /**
     * Help ID applied to the whole view on every getView call.
     */
    static final String viewHelpId = "sm.ome.r4.ringapsprov.window";
    /**
     * Null until setFrame; while null, showStatus and showActivity do nothing.
     */
    private ToolFrame frame;
    private RingProvView view;
    private TabListener tabListener;
    private RefreshButtonListener refreshButtonListener;

    // Tab controllers (all subclasses of RingProvTabController)
    private RingsTabController ringsTabController;
    private ConfigTabController configurationTabController;
    private TroubleshootingTabController troubleshootingTabController;
    /**
     * The only tab controller that receives topology events directly; it stays null until getView
     * activates the rings tab.
     */
    private RingProvTabController selectedTabController = null;

    // Tab controllers implementing TopologyModelListener. See the constant "supportsTroubleshooting".
    private final Vector<RingProvTabController> tabControllers = new Vector<>(3); // list of all controllers

    /**
     * Shared model from BLSRTopologyModel.getModel; it is both the event source, through its base
     * model, and the target of refreshes.
     */
    private BLSRTopologyModel blsrTopologyModel;
    /**
     * Held only while a dialog is showing, so that cleanup can hide it.
     */
    private WarningDialog errorDialog = null;

    /**
     * Because this is false, setTabPanels never creates the troubleshooting controller, and
     * tabControllers holds two entries: rings first, then configuration.
     */
    private static final boolean supportsTroubleshooting = false;

    /**
     * Registers with the base model at construction, before any view exists. The configuration and
     * model handlers return early while view is null, and neModelPopulated iterates an empty list
     * until getView runs. cleanup removes both registrations.
     */
    public RingProvController() {
        blsrTopologyModel = BLSRTopologyModel.getModel();
        TopologyModel baseModel = blsrTopologyModel.getBaseModel();

        baseModel.addModelListener(Domain.BLSR, this);
        baseModel.addNEModelPopulationListener(this);
    }

    /**
     * Sets the frame in which the controlled view resides. Essential for management of the Busy
     * property in status bar.
     */
    void setFrame(ToolFrame theFrame) {
        frame = theFrame;
    }

    /** Returns the frame in which the controlled view resides. */
    ToolFrame getFrame() {
        return frame;
    }

    /** Convenience routine for showing status in the status bar. */
    void showStatus(String statusMessage) {
        if (frame == null) return; // not active
        frame.showStatus(statusMessage);
    }

    /** Convenience routine for showing activity in the status bar. */
    void showActivity(boolean busy) {
        if (frame == null) return; // not active
        frame.setBusyAll(busy);
    }

    /** Construct and populate the view. */
    @Override
    public Component getView() {
        // The view and its tab controllers are built on the first call only; later calls return
        // the same view.
        if (view == null) {
            view = new RingProvView();
            // Tabs are added before the tab listener is attached. Adding the first tab to a
            // JTabbedPane selects it and fires a change event, which TabListener would otherwise
            // handle; instead, the rings tab is activated explicitly below.
            setTabPanels(view);

            // Listen to tab change, to handle data reload.
            tabListener = new TabListener();
            view.addTabListener(tabListener);

            refreshButtonListener = new RefreshButtonListener();
            view.addRefreshButtonListener(refreshButtonListener);

            // Activate the first selected tab.
            selectedTabController = ringsTabController;
            // Tab controllers start with isDataOld true, so this first activation loads the rings
            // data.
            selectedTabController.activate();

            Dimension prefSize = view.getPreferredSize();
            Dimension minSize = view.getMinimumSize();
            // Only the height is changed, to the minimum height plus 275. For example, a minimum
            // height of 300 gives a preferred height of 575, while the preferred width is kept.
            prefSize.height = minSize.height + 275;
            view.setPreferredSize(prefSize);
        }

        // Turn on the help key.
        HelpSystem.setHelpIDForAll(view, viewHelpId);

        return view;
    }

    @Override
    public void start() {
        // start before getView has built a view does nothing. Otherwise the refresh button becomes
        // the default button, but only once the view sits in a root pane.
        if (view == null) {
            return;
        }

        view.setDefaultButton();
    }

    @Override
    public void stop() {
    }

    @Override
    public void disconnect() {
    }

    @Override
    public String getTitle() {
        return bundle.getStringSafely("TITLE.RING_PROV");
    }

    @Override
    public void neModelPopulated(java.util.List<Product> products) {
        // The view is not checked here; before getView, tabControllers is empty and this loop does
        // nothing.
        for (RingProvTabController ctl : tabControllers) {
            if (selectedTabController == ctl) {
                ctl.neModelPopulated(products);
            } else {
                // Inactive tabs are only flagged, so that they bring their NE list up to date
                // when they are activated again.
                ctl.setIsLoginListChanged(true);
            }
        }
    }

    @Override
    public void configurationAdded(Configuration conf) {
        if (view == null) {
            return; // not active
        }
        // setRetrievedTime also re-enables the manual refresh button, so each BLSR event stamps
        // the time and unlocks refresh.
        view.setRetrievedTime(new Date()); // mark the time of refresh of BLSR
        // config (only BLSRs are
        // now handled here)
        if (selectedTabController != null) {
            selectedTabController.configurationAdded(conf);
        }

        // Flagging the other tabs makes activate call loadDataSet when the user switches to them.
        markInactiveTabAsOld();
    }

    @Override
    public void configurationModified(Configuration conf) {
        if (view == null) {
            return; // not active
        }
        view.setRetrievedTime(new Date()); // mark the time of refresh of BLSR
        // config (only BLSRs are
        // now handled here)
        if (selectedTabController != null) {
            selectedTabController.configurationModified(conf);
        }

        markInactiveTabAsOld();
    }

    @Override
    public void configurationRemoved(Configuration conf) {
        if (view == null) {
            return; // not active
        }
        // Removal also starts a BLSR model refresh with no completion listener, so nothing reports
        // when it ends or whether it fails.
        BLSRTopologyModel.getModel().refresh(null, false);
        view.setRetrievedTime(new Date()); // mark the time of refresh of BLSR
        // config (only BLSRs are
        // handled here)
        if (selectedTabController != null) {
            selectedTabController.configurationRemoved(conf);
        }

    markInactiveTabAsOld();
    }

    @Override
    public void modelChanged(DataSource source) {
        if (view == null) {
            return; // not active
        }
        view.setRetrievedTime(new Date()); // mark the time of full refresh of
        // BLSR topology
        if (selectedTabController != null) {
            selectedTabController.modelChanged(source);
        }

        markInactiveTabAsOld();
    }

    /**
     * Every controller except the selected one is flagged, since the selected one has just handled
     * the event itself.
     */
    private void markInactiveTabAsOld() {
    for (RingProvTabController ctl : tabControllers) {
        if (selectedTabController != ctl) {
            ctl.setDataOld(true);
        }
    }
    }

    /** Show an error message dialog in GUI. */
    void displayError(String errorWindowTitle, String localizedError) {
        // The dialog is stored in the field while it is visible so cleanup can hide it, and the
        // field is cleared once setVisible returns.
        errorDialog = new WarningDialog(getFrame(), errorWindowTitle, localizedError, Options.OK, Options.ok,
                OptionDialog.ERROR);
        errorDialog.setVisible(true);
        errorDialog = null;
    }

    /**
     * Make the configuration tab active for given configuration now.
     */
    void activateConfigurationTab(Configuration selectedConf) {
        // Only the configuration tab is supported. If showTab changes the selection, TabListener
        // fires and deactivates the current tab and activates the configuration controller before
        // showConfiguration runs.
        if (configurationTabController == null) {
            return; // this method not intended for other controllers
        }

        view.showTab(configurationTabController.getPanel());
        configurationTabController.showConfiguration(selectedConf);
    }

    /**
     * Hides any open dialog, detaches the view listeners and cleans up each tab controller while a
     * view exists. It then unregisters from the base model in every case, undoing the
     * constructor's registrations.
     */
    private void cleanup() {
        if (view != null) {
            if (errorDialog != null) {
                errorDialog.setVisible(false);
            }

            if (tabListener != null) {
                view.removeTabListener(tabListener);
            }

            if (refreshButtonListener != null) {
                view.removeRefreshButtonListener(refreshButtonListener);
            }

            if (ringsTabController != null) {
                ringsTabController.cleanup();
                ringsTabController = null;
            }

            if (configurationTabController != null) {
                configurationTabController.cleanup();
                configurationTabController = null;
            }

            if (troubleshootingTabController != null) {
                troubleshootingTabController.cleanup();
                troubleshootingTabController = null;
            }

            tabControllers.clear();
            errorDialog = null;
            tabListener = null;
            refreshButtonListener = null;
        }

        TopologyModel baseModel = blsrTopologyModel.getBaseModel();
        baseModel.removeModelListener(Domain.BLSR, this);
        baseModel.removeNEModelPopulationListener(this);
    }

    /**
     * The order of this list is the order of the tabs in the view, so the rings tab is always
     * first.
     */
    private void setTabPanels(RingProvView theView) {
        tabControllers.add(getRingsTabController());
        if (supportsTroubleshooting) {
            tabControllers.add(getTroubleshootingTabController());
        }
        tabControllers.add(getConfigurationTabController());

        for (RingProvTabController ctl : tabControllers) {
            theView.addTabPanel(ctl.getPanel());
        }
    }

    /**
     * This getter and the two below create their controller once and return the same instance
     * afterwards.
     */
    private RingsTabController getRingsTabController() {
        if (ringsTabController == null) {
            ringsTabController = new RingsTabController(this);
        }

        return ringsTabController;
    }

    private ConfigTabController getConfigurationTabController() {
        if (configurationTabController == null) {
            configurationTabController = new ConfigTabController(this);
        }

        return configurationTabController;
    }

    private TroubleshootingTabController getTroubleshootingTabController() {
        if (troubleshootingTabController == null) {
            troubleshootingTabController = new TroubleshootingTabController(this);
        }

        return troubleshootingTabController;
    }

    /**
     * Shows the busy state, then asks the model to refresh. showActivity(false) runs both when
     * refresh returns and again in handleRefreshCompletion.
     */
    private void handleRefreshButton() {
        if (blsrTopologyModel == null) {
            return;
        }

        // Routes the model's completion callback, with its localized error or null, to
        // handleRefreshCompletion.
        OperationCompletionListener listener = new OperationCompletionListener() {
            @Override
            public void operationCompleted(Operation operation, String localizedError) {
                handleRefreshCompletion(localizedError);
            }
        };

        showStatus(bundle.getStringSafely("STATUS.REFRESH"));
        showActivity(true);

        blsrTopologyModel.refresh(listener, true);

        showActivity(false);
    }

    private void handleRefreshCompletion(String localizedError) {
        // A null error means success. Any other value is shown both as failed status text and in
        // an error dialog titled for refresh errors.
        if (localizedError == null) {
            showStatus(bundle.getStringSafely("STATUS.REFRESH_DONE"));
        } else {
            showStatus(bundle.getStringSafely("STATUS.REFRESH_FAILED"));
            displayError(bundle.getStringSafely("DTITLE.REFRESH_ERROR"), localizedError);
        }

        showActivity(false);
    }

    /** Listener to tab change events. */
    class TabListener implements ChangeListener {
        /**
         * Tab selection changes arrive here from the JTabbedPane in RingProvView.
         */
        @Override
        public void stateChanged(ChangeEvent e) {
            // Get selected component.
            Object source = e.getSource();

            // Events from any other source, and selections with no component, leave the current
            // controller untouched.
            if (!(source instanceof JTabbedPane)) {
                return;
            }

            Component selectedComponent = ((JTabbedPane) source).getSelectedComponent();

            if (selectedComponent == null) {
                return;
            }

            // The old controller is deactivated before its replacement is found. If no controller
            // owns the selected panel, selectedTabController still points to the deactivated one.
            if (selectedTabController != null) {
                selectedTabController.deactivate();
            }

            for (RingProvTabController ctl : tabControllers) {
                if (ctl.getPanel() == selectedComponent) {
                    selectedTabController = ctl;
                    // activate reloads data only if this controller was flagged old while it was
                    // inactive.
                    ctl.activate();
                }
            }
        }
    }

    /** Listener for refresh button events. */
    class RefreshButtonListener implements ActionListener {
        /**
         * Forwards the refresh panel's manual-refresh action to handleRefreshButton.
         */
        @Override
        public void actionPerformed(ActionEvent e) {
            handleRefreshButton();
        }
    }
}
