package com.jalnovel.optical.viking.client.app.layer2Service.endPoint.tunnels;

import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.optical.viking.client.app.layer2Service.endPoint.EndPointMainApplication;
import com.jalnovel.optical.viking.client.app.layer2Service.endPoint.EndPointManagementFilter;
import com.jalnovel.optical.viking.client.app.layer2Service.endPoint.EndpointResourcesI;
import com.jalnovel.optical.viking.client.app.layer2Service.endPointMaps.EPMappingsResourcesI;
import com.jalnovel.optical.viking.client.app.layer2Service.util.tb.DataTableBrowserApplication;
import com.jalnovel.optical.viking.client.app.layer2Service.util.tb.DataTableBrowserControllerI;
import com.jalnovel.optical.viking.client.app.layer2Service.util.tb.DataTableBrowserView;
import com.jalnovel.optical.viking.common.app.layer2Service.ServiceManagementAdapterI;
import com.jalnovel.optical.viking.common.app.layer2Service.endPoint.tunnels.TunnelEndPointFilter;
import com.jalnovel.optical.viking.common.app.layer2Service.segment.tunnels.TunnelSegmentFilter;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ClosableApp;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TunnelEndpointApplication implements Application, ClosableApp,
        DataTableBrowserControllerI, EndpointResourcesI, EPMappingsResourcesI {

    /**
     * <code>control</code>
     */
    private DataTableBrowserApplication control = null;

    /** the Property Tab Panels */
    protected JPanel[] tabs;

    /** the index of the panel at which to place the refresh button */
    protected final int refreshLocation = 0;

    /** Management adapter */
    private ServiceManagementAdapterI adapter;

    /** Security information */
    private Security sec;

    /** Tab Controller */
    protected TNEControl tneControl;

    /** flag that indicates if the GUI has been created */
    private boolean viewCreated = false;

    /** the add action */
    protected Action addAction;

    /** the edit action */
    protected Action editAction;

    /** the delete action */
    protected Action deleteAction;

    /** the refresh action */
    protected Action refreshAction;

    /** the retrieve action to refresh the data table and maps panel */
    private Action retrieveAction;

    /** the list selection model for the table on the main NE panel */
    private ListSelectionModel tneTableSelectionModel;

    /** listener for the selection listeners on the main NE panel */
    private ListSelectionListener tneTableSelectionListener = null;

    /** the Session */
    private Session session;

    // -- data tables --
    /** the table model for the table on the main NE panel */
    private TNETableModel tneTableModel;

    /** the mapping tabs */
    private TunnelEndpointMappingsTab tunnelMappingsTab;

    private TNSTab tnsTab;

    private EndPointManagementFilter filterPanel;

    private Collection availableEqptList;

    private Object bandwidthProfilesData;

    private MemberShelf currentShelf;

    /**
     * shelf selector changes.
     */
    private ShelfSelector shelfSelector;

    private boolean appFirstRun = false;

    private boolean retriveButtonClicked = false;

    private EndPointMainApplication mainApp;

    /**
     * shelf selector listener
     */
    protected class ShelfSelectorListener implements ShelfSelectorListenerI {
        public void shelfAdded(MemberShelf shelfAdded) {
        }

        public void shelfRemoved(MemberShelf shelfRemoved) {
        }

        /**
         * Loss and gain of association only matter for the shelf currently shown; it is replaced
         * with the session's shelf object and the buttons and panels are refreshed.
         */
        public void shelfLOA(MemberShelfSessionChanged sessionChange) {
            if (currentShelf != null && currentShelf.equals(sessionChange.getMemberShelf())) {
                currentShelf = sessionChange.getMemberShelf();
                getTNEControl().setButtonsAndPanels();
            }
        }

        public void shelfGOA(MemberShelfSessionChanged sessionChange) {
            if (currentShelf != null && currentShelf.equals(sessionChange.getMemberShelf())) {
                currentShelf = sessionChange.getMemberShelf();
                getTNEControl().setButtonsAndPanels();
            }
        }

        public void shelfChanged(MemberShelf shelf) {
        }

        public void selectedShelfChanged(MemberShelf newlySelectedShelf) {

        }
    };

    private ShelfSelectorListener shelfSelectorListener = new ShelfSelectorListener();

    /**
     * A single listener handles all three non-editable combo boxes and passes each event to the
     * filter panel, so filterPanel must exist before any event arrives.
     */
    private ActionListener nonEditableComboBoxListener = new ActionListener() {

        public void actionPerformed(ActionEvent evt) {
            filterPanel.actionPerformed(evt);
        }
    };

    /**
     * Constructor for TunnelEndpointApplication
     * 
     * @param mainApp
     *            The Main Application.
     * @param adapter
     *            The ServiceManagementAdapter.
     * @param session
     *            The current session.
     * @param sec
     *            Security
     * @param trans
     *            the Sonet/SDH translator
     */
    public TunnelEndpointApplication(EndPointMainApplication mainApp, ServiceManagementAdapterI adapter, Session session,
            Security sec, SonetSdhTranslatorI trans) {

        this.mainApp = mainApp;

        this.adapter = adapter;
        this.session = session;
        this.sec = sec;

        // Both tabs and the browser are built with the same refreshLocation (0), so the refresh
        // button goes on the first panel.
        tunnelMappingsTab = new TunnelEndpointMappingsTab(this, refreshLocation);

        tnsTab = new TNSTab(this, refreshLocation);

        // Panel order is fixed: the mappings tab first, then the TNS tab.
        tabs = new JPanel[2];
        tabs[0] = tunnelMappingsTab.getControl().getView();
        tabs[1] = tnsTab.getControl().getView();

        control = new DataTableBrowserApplication(this, refreshLocation);
        control.getView().setPreferredSize(new Dimension(600, 500));
        control.getView().setMinimumSize(new Dimension(600, 500));

        control.getTable().setName(getTitle());
        control.getView().setName(getTitle());

        // TNEControl is built last, after the tabs and the browser it drives already exist.
        tneControl = new TNEControl(this);

        // Marks the first run so start() skips the endpoint update until a stop and a later
        // retrieve have happened.
        appFirstRun = true;
    }

    /**
     * @see com.jalnovel.optical.viking.client.app.layer2Service.util.tb.DataTableBrowserControllerI#getAddAction()
     */
    public Action getAddAction() {
        // No add action is offered from this browser.
        return null;
    }

    /**
     * @see com.jalnovel.optical.viking.client.app.layer2Service.util.tb.DataTableBrowserControllerI#getEditAction()
     */
    public Action getEditAction() {
        if (editAction == null) {
            editAction = new AbstractAction() {
                public void actionPerformed(ActionEvent e) {

                    // Available equipment and bandwidth profiles are requested before the edit
                    // dialog opens.
                    tneControl.requestAvailableEquipments();
                    tneControl.requestBandwithProfiles();
                    tneControl.edit();
                }

            };
            // Edit and delete start disabled; setButtonsAndPanels enables them from the table
            // selection.
            editAction.setEnabled(false);
        }

        return editAction;
    }

    /**
     * @see com.jalnovel.optical.viking.client.app.layer2Service.util.tb.DataTableBrowserControllerI#getDeleteAction()
     */
    public Action getDeleteAction() {
        if (deleteAction == null) {
            deleteAction = new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    tneControl.delete();
                }
            };
            deleteAction.setEnabled(false);
        }

        return deleteAction;
    }

    /**
     * @return the filter panel, created on first use
     */
    public JPanel getShowPanel() {
        ActionListener[] comboBoxListeres = { nonEditableComboBoxListener, nonEditableComboBoxListener,
                nonEditableComboBoxListener };

        if (filterPanel == null) {
            // The filter panel is created only once, and its retrieve action comes from
            // getRetrieveAction.
            filterPanel = new EndPointManagementFilter(getRetrieveAction(), comboBoxListeres, session, false, true);

            // init shelf selector
            filterPanel.getShelfSelector().resetToUserSelectionOnNextRefresh();

        }
        return filterPanel;
    }

    /**
     * @return the action to perform the refresh
     */
    public Action getRefreshAction() {
        if (refreshAction == null) {
            refreshAction = new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    tneControl.refreshTunnelEndPoints();
                }
            };

        }
        return refreshAction;
    }

    public EndPointMainApplication getMainApp() {
        return mainApp;
    }

    public String getShowPanelTitle() {
        return EM_FILTER_TITLE;
    }

    /**
     * @see com.jalnovel.tnui.product.Application#getShowDescription()
     */
    public String getShowDescription() {
        return EM_SHOW_DESCRIPTION;
    }

    public Component getView() {
        // viewCreated only records that the view was handed out; the view itself was built in the
        // constructor.
        if (!viewCreated) {
            viewCreated = true;
        }
        return control.getView();
    }

    public void start() {

        // Freeze the GUI on start up.
        tneControl.freezeScreen("");

        // request the available tunnel endpoint equipment
        adapter.requestAvailableTunnelEndPointEquipment(1);

        // add the listener to the equipment selector
        shelfSelector = getFilterPanel().getShelfSelector();
        shelfSelector.registerChanges();

        currentShelf = shelfSelector.getSelectedShelf();

        shelfSelector.addListener(shelfSelectorListener);

        filterPanel.start();
        filterPanel.refresh();

        tneControl.showStaus("Retrieving bandwidth profiles...");
        // Uses currentShelf, set from the selector a few lines up; a null selected shelf would
        // throw here.
        adapter.refreshBandwidthProfiles(getSelectedShelf().getShelfNumber() + "", false);

        // Adding a mapping and manual refresh stay off until an endpoint selection enables them.
        tunnelMappingsTab.getAddAction().setEnabled(false);
        tunnelMappingsTab.getTunnelMapControl().setManualRefreshEnabled(false);

        // add the basic table list selection listeners
        getTableSelectionModel().addListSelectionListener(getTableSelectionListener());

        // on a restart after a retrieve, update the tunnel endpoints
        if (!appFirstRun && retriveButtonClicked) {
            tneControl.updateTunnelEndpoints();
        }
        getTNETableModel().modelChanged();
        tunnelMappingsTab.startTNEMapTab();

        tnsTab.startTNSTab();

        Context.showStatus(getMainApp(), EM_SHOW_DESCRIPTION);

    }

    public void stop() {
        // After any stop, a later start is no longer treated as the first run.
        appFirstRun = false;
        // Detach component change listeners here.
        filterPanel.stop();

        // Undoes the register and addListener calls made in start(), so repeated start/stop cycles
        // do not stack listeners.
        shelfSelector.deregisterChanges();
        shelfSelector.removeListener(shelfSelectorListener);

        // remove the basic table list selection listeners
        getTableSelectionModel().removeListSelectionListener(getTableSelectionListener());

        // When several rows are selected, the switch away is recorded so the control can react
        // when the app comes back.
        if (tneControl.isMultipleSelection()) {
            tneControl.setAppSwitched(true);
        }

        if (tunnelMappingsTab != null) {
            tunnelMappingsTab.stopTNEMapTab();
        }

        if (tnsTab != null) {
            tnsTab.stopTNSTab();
        }

        Context.showStatus(getMainApp(), "");
    }

    /**
     * @see com.jalnovel.tnui.product.ClosableApp#closeApp()
     */
    public void closeApp() {
        // Detach all listeners prior to client app shutdown.
        shelfSelector.resetToUserSelectionOnNextRefresh();
        // closeApp calls stop, so it needs start() to have run already, because shelfSelector is
        // assigned there.
        stop();
    }

    public void addShowDescriptionListener(ChangeListener listener) {
    }

    public void removeShowDescriptionListener(ChangeListener listener) {
    }

    /**
     * get the tabs description
     */
    public String getTableDescription() {
        return null;
    }

    public BasicTableModel getTableModel() {
        return getTNETableModel();
    }

    public ListSelectionModel getTableSelectionModel() {
        if (tneTableSelectionModel == null) {
            tneTableSelectionModel = new DefaultListSelectionModel();
        }
        return tneTableSelectionModel;
    }

    /**
     * @return <code>true</code>, if the NE Timestamp is used.
     */
    public boolean isNETimestampUsed() {
        return true;
    }

    public JPanel[] getPropertyPanels() {
        return tabs;
    }

    public ChangeListener getPanelChangeListener() {
        return null;
    }

    /**
     * Handle session disconnect events. Operator released/abort - normal shutdown.
     */
    public void disconnect() {
        // The control is cleaned up before this app releases its listeners and actions.
        if (tneControl != null) {
            tneControl.cleanUp();
        }
        cleanUp();
    }

    // service end point: I18n
    // NLS-OFF
    public String getTitle() {
        return "Endpoint Management";
    }

    /**
     * Get the table model for the tunnel endpoints.
     * 
     * @return TNETableModel
     */
    public TNETableModel getTNETableModel() {
        if (tneTableModel == null) {
            tneTableModel = new TNETableModel();
            tneTableModel.setAdapter(adapter);
        }
        return tneTableModel;
    }

    public DataTableBrowserApplication getControl() {
        return control;
    }

    public ServiceManagementAdapterI getAdapter() {
        return adapter;
    }

    public void setAdapter(ServiceManagementAdapterI adapter) {
        this.adapter = adapter;
    }

    /**
     * Get a ListSelectionListener for the model for the table on the main NE panel used for handling selection events.
     * 
     * @return ListSelectionListener
     */
    private ListSelectionListener getTableSelectionListener() {
        if (tneTableSelectionListener == null) {

            tneTableSelectionListener = new ListSelectionListener() {
                // Respond to changes in table selection. Only
                // process the event when selection has finished
                // (value is not adjusting).
                public void valueChanged(ListSelectionEvent e) {
                    // Buttons are recalculated only after the selection settles, not on each
                    // intermediate drag event.
                    if (!e.getValueIsAdjusting()) {

                        tneControl.setButtonsAndPanels();
                    }
                }
            };
        }
        return tneTableSelectionListener;
    }

    /**
     * Get the retrieve action for this tab
     * 
     * @return Action
     */
    public Action getRetrieveAction() {
        if (retrieveAction == null) {
            retrieveAction = new AbstractAction() {
                public void actionPerformed(ActionEvent e) {

                    retriveButtonClicked = true;
                    // The shelf is captured when retrieve is pressed, so later requests use the
                    // shelf that was retrieved.
                    currentShelf = shelfSelector.getSelectedShelf();

                    String filterInfomation = filterPanel.getBirdbeakCaption();

                    ((DataTableBrowserView) (control.getView())).setAdditionalFilterText(filterInfomation);

                    tneControl.retrieveTunnelEndPoints();
                }
            };
            // Retrieve starts disabled; the filter panel decides when it becomes usable.
            retrieveAction.setEnabled(false);
        }

        return retrieveAction;
    }

    /**
     * @return the filterPanel
     */
    public EndPointManagementFilter getFilterPanel() {
        return filterPanel;
    }

    public Collection getAvailableEqptList() {
        return availableEqptList;
    }

    public void setAvailableEqptList(Collection eqptList) {
        availableEqptList = eqptList;
    }

    public Security getSecurity() {
        return sec;
    }

    public TNSTab getTNSTab() {
        return tnsTab;
    }

    public TunnelEndpointMappingsTab getTunnelMappingsTab() {
        return tunnelMappingsTab;
    }

    /**
     * @return the sec
     */
    public Security getSec() {
        return sec;
    }

    /**
     * @return the session
     */
    public Session getSession() {
        return session;
    }

    /**
     * @return the tneControl
     */
    public TNEControl getTNEControl() {
        return tneControl;
    }

    /**
     * @return Returns the bandwidthProfilesData.
     */
    public Object getBandwidthProfilesData() {
        return bandwidthProfilesData;
    }

    /**
     * @param bandwidthProfilesData
     *            The bandwidthProfilesData to set.
     */
    public void setBandwidthProfilesData(Object bandwidthProfilesData) {
        this.bandwidthProfilesData = bandwidthProfilesData;
    }

    /** handle clean up */
    private void cleanUp() {

        // clean up the mapping tab
        if (tunnelMappingsTab != null) {
            tunnelMappingsTab.cleanUp();
        }
        // remove our HelpIDs from the view so they're not reused when the
        // next instance of our app is started.
        HelpSystem.setHelpIDForAll(control.getView(), ((ProductI) session).getHelpReference(), null);

        // clean up table list selection listeners
        this.tneTableSelectionListener = null;

        // release actions
        this.addAction = null;
        this.editAction = null;
        this.deleteAction = null;
        this.refreshAction = null;

        control.setControl(null);
        viewCreated = false;
    }

    /**
     * Get the end point filter for the current displayed shelf
     * 
     * @return the tunnel end point filter
     */
    private TunnelEndPointFilter getEndPointFilter() {

        String shelf = getFilterPanel().getSelectedShelfStr();
        String slot = getFilterPanel().getSelectedSlotStr();
        String port = getFilterPanel().getSelectedPortStr();

        // The filter panel's "All" is turned into "ALL" for the endpoint filter; other port values
        // pass through unchanged.
        if ("All".equals(port)) {
            port = "ALL";
        }

        return new TunnelEndPointFilter(shelf, slot, port);
    }

    /**
     * schedule request for tunnel
     */
    public void requestTunnelSegments(TunnelSegmentFilter filter, boolean noPendingCheck) {
        adapter.requestTunnelSegments(filter, noPendingCheck);
    }

    public MemberShelf getSelectedShelf() {
        return currentShelf;
    }

}
