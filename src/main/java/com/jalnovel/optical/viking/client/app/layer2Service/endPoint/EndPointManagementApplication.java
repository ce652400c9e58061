/*
 * Drives the virtual circuit endpoint management screen. The constructor builds the
 * endpoint-mapping and segment tabs, a table browser that uses this object as its controller, and
 * a VCEControl that does the endpoint work. Actions, the table model and the selection model are
 * each created lazily on first request and then reused. getShowPanel must run before start,
 * because start reads the filter panel and shelf selector that it creates. start enables adapter
 * events, requests data and attaches listeners, and stop detaches the same instances. disconnect
 * clears the actions and listener references so they are rebuilt on the next use.
 */
package com.jalnovel.optical.viking.client.app.layer2Service.endPoint;

import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.optical.viking.client.app.layer2Service.endPointMaps.EPMappingsResourcesI;
import com.jalnovel.optical.viking.client.app.layer2Service.util.tb.DataTableBrowserApplication;
import com.jalnovel.optical.viking.client.app.layer2Service.util.tb.DataTableBrowserControllerI;
import com.jalnovel.optical.viking.client.app.layer2Service.util.tb.DataTableBrowserView;
import com.jalnovel.optical.viking.common.app.layer2Service.ServiceManagementAdapterI;
import com.jalnovel.optical.viking.common.app.layer2Service.endPoint.VCEndPointFilter;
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
import com.jalnovel.tnui.product.tl1.TL1Product;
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

/**
 * Application for managing virtual circuit endpoints
 * 
 */
public class EndPointManagementApplication implements Application, ClosableApp,
        DataTableBrowserControllerI, EndpointResourcesI, EPMappingsResourcesI {

    private DataTableBrowserApplication control = null;

    /**
     * Holds the views of the endpoint-mapping and segment tabs, in that order, and is returned by
     * getPropertyPanels.
     */
    protected JPanel tabs[];

    /**
     * Passed unchanged to both tabs and the table browser in the constructor.
     */
    protected final int refreshLocation = 0;

    private ServiceManagementAdapterI adapter;

    private Security sec;

    protected VCEControl vceControl;

    /**
     * Set true on the first getView call and reset to false in cleanUp.
     */
    private boolean viewCreated = false;

    protected Action addAction;

    protected Action editAction;

    protected Action deleteAction;

    protected Action refreshAction;

    private Action retrieveAction;

    private ListSelectionModel vceTableSelectionModel;

    private ListSelectionListener vceTableSelectionListener = null;

    private Session session;

    private VCETableModel vceTableModel;

    private EndpointMappingsTab epMappingsTab;

    private VCSTab vcsTab;

    private EndPointManagementFilter filterPanel;

    private Collection availableEqptList;

    private Object bandwidthProfilesData;

    /**
     * The shelf whose endpoints are shown. It is set in start, by the retrieve action, and by the
     * shelf listener.
     */
    private MemberShelf currentShelf;

    private ShelfSelector shelfSelector;

    /**
     * True from construction until the first stop. Together with retriveButtonClicked it decides
     * whether start reloads the endpoints.
     */
    private boolean appFirstRun = false;

    private boolean retriveButtonClicked = false;

    private EndPointMainApplication mainApp;

    private boolean supportsDetailedOMStats = false;

    private boolean supportsFID = false;

    /**
     * Only loss and gain of association are handled, and only for the shelf now being shown. Other
     * shelf events are ignored.
     */
    protected class ShelfSelectorListener implements ShelfSelectorListenerI {
        public void shelfAdded(final MemberShelf shelfAdded) {

        }

        public void shelfRemoved(final MemberShelf shelfRemoved) {
        }

        public void shelfLOA(final MemberShelfSessionChanged sessionChange) {
            if (currentShelf != null
                    && currentShelf.equals(sessionChange.getMemberShelf())) {
                // The event's shelf matches currentShelf by equals but may be a different object,
                // so the event's object is kept before the buttons and panels are recomputed.
                currentShelf = sessionChange.getMemberShelf();
                getVceControl().setButtonsAndPanels();
            }

        }

        public void shelfGOA(final MemberShelfSessionChanged sessionChange) {

            if (currentShelf != null
                    && currentShelf.equals(sessionChange.getMemberShelf())) {
                currentShelf = sessionChange.getMemberShelf();
                getVceControl().setButtonsAndPanels();
            }

        }

        public void shelfChanged(final MemberShelf shelf) {
        }

        public void selectedShelfChanged(final MemberShelf newlySelectedShelf) {

        }
    }

    private ShelfSelectorListener shelfSelectorListener = new ShelfSelectorListener();

    /**
     * Creates a new instance of EndPointManagementApplication.
     */
    public EndPointManagementApplication(EndPointMainApplication mainApp,
            ServiceManagementAdapterI adapter, Session session, Security sec,
            SonetSdhTranslatorI trans) {
        this.mainApp = mainApp;
        this.adapter = adapter;
        this.session = session;
        this.sec = sec;
        epMappingsTab = new EndpointMappingsTab(this, refreshLocation);
        vcsTab = new VCSTab(this, refreshLocation);
        // The order here, mappings then segments, is the order the property panels are returned
        // in.
        tabs = new JPanel[] { epMappingsTab.getControl().getView(),
                vcsTab.getControl().getView() };

        control = new DataTableBrowserApplication(this, refreshLocation);
        control.getView().setPreferredSize(new Dimension(600, 500));
        control.getView().setMinimumSize(new Dimension(600, 500));
        // The table and the view are both named with the fixed title "Endpoint Management".
        control.getTable().setName(getTitle());
        control.getView().setName(getTitle());
        vceControl = new VCEControl(this);

        appFirstRun = true;
        // The session must be a TL1Product, or this cast fails. Release 3 or later turns on both
        // detailed OM statistics and FID support; for example, release 2 leaves both false.
        if (((TL1Product) session).getRelease() >= 3) {
            supportsDetailedOMStats = true;
            supportsFID = true;
        }
    }

    public Action getAddAction() {
        // Returns null, so the browser gets no add action from this class.
        return null;
    }

    public Action getEditAction() {
        if (editAction == null) {
            // Before the edit opens, this requests the available equipment, bandwidth profiles and
            // TX and RX COS profiles from the adapter. The action is built once and starts
            // disabled.
            editAction = new AbstractAction() {
                public void actionPerformed(final ActionEvent e) {
                    vceControl.requestAvailableEquipments();
                    vceControl.requestBandwithProfiles();
                    vceControl.requestTXCOSProfiles();
                    vceControl.requestRXCOSProfiles();
                    vceControl.edit();
                }
            };
            editAction.setEnabled(false);
        }
        return editAction;
    }

    public Action getDeleteAction() {
        if (deleteAction == null) {
            deleteAction = new AbstractAction() {
                public void actionPerformed(final ActionEvent e) {
                    vceControl.delete();
                }
            };
            deleteAction.setEnabled(false);
        }
        return deleteAction;
    }

    public JPanel getShowPanel() {
        // The same listener fills both slots, so events from either combo box reach the filter
        // panel.
        ActionListener[] comboBoxListeres = { nonEditableComboBoxListener,
                nonEditableComboBoxListener };
        // The filter panel is created only once. start reads it through getFilterPanel, so this
        // method must be called before start or start fails on a null panel.
        if (filterPanel == null) {
            filterPanel = new EndPointManagementFilter(getRetrieveAction(),
                    comboBoxListeres, session, false, false);
            filterPanel.getShelfSelector().resetToUserSelectionOnNextRefresh();
        }
        return filterPanel;
    }

    public Action getRefreshAction() {
        if (refreshAction == null) {
            refreshAction = new AbstractAction() {
                public void actionPerformed(final ActionEvent e) {
                    vceControl.refreshVirtualCircuitEndPoints();
                }
            };
        }
        return refreshAction;
    }

    public String getShowPanelTitle() {
        return EM_FILTER_TITLE;
    }

    public String getShowDescription() {
        return EM_SHOW_DESCRIPTION;
    }

    public Component getView() {
        if (!viewCreated) {
            viewCreated = true;
        }
        return control.getView();
    }

    /**
     * Enables adapter events, freezes the screen, requests endpoint equipment and attaches to the
     * shelf selector. It then starts and refreshes the filter, requests bandwidth profiles and the
     * RPR model, disables adding mappings, hooks the selection listener, and starts both tabs.
     */
    public void start() {
        adapter.enableEvents(true);
        vceControl.freezeScreen("");
        adapter.requestAvailableEndPointEquipment(2);
        shelfSelector = getFilterPanel().getShelfSelector();
        shelfSelector.registerChanges();
        // Takes the shelf selected now, before the listener is added, so that LOA and GOA events
        // compare against this shelf.
        currentShelf = shelfSelector.getSelectedShelf();
        shelfSelector.addListener(shelfSelectorListener);
        filterPanel.start();

        filterPanel.refresh();

        vceControl.showStaus("Retrieving bandwidth profiles...");
        adapter.refreshBandwidthProfiles(false);
        adapter.refreshRPRModel(false);

        epMappingsTab.getAddAction().setEnabled(false);
        epMappingsTab.getEpMapControl().setManualRefreshEnabled(false);
        // The selection model and listener are cached, so stop removes the same listener added
        // here.
        getTableSelectionModel().addListSelectionListener(
                getTableSelectionListener());

        // Endpoints are reloaded only when the screen is re-entered after a stop and the user had
        // pressed retrieve earlier. The first start after construction never reloads.
        if (!(appFirstRun) && (retriveButtonClicked))
            vceControl.updateVirtualCircuitEndpoints();

        getVCETableModel().modelChanged();
        epMappingsTab.startVCEMapTab();
        vcsTab.startVCSTab();
        Context.showStatus(getMainApp(), EM_SHOW_DESCRIPTION);

    }

    /**
     * Reverses start. It uses the shelfSelector assigned in start, so it must not run before
     * start.
     */
    public void stop() {
        appFirstRun = false;
        adapter.enableEvents(false);
        filterPanel.stop();
        shelfSelector.deregisterChanges();
        shelfSelector.removeListener(shelfSelectorListener);
        getTableSelectionModel().removeListSelectionListener(
                getTableSelectionListener());
        // With more than one row selected, the control is told the user switched away from the
        // application.
        if (vceControl.isMultipleSelection())
            vceControl.setAppSwitched(true);

        if (epMappingsTab != null)
            epMappingsTab.stopVCEMapTab();
        if (vcsTab != null)
            vcsTab.stopVCSTab();
        Context.showStatus(getMainApp(), "");

    }

    /*
     * Resets the shelf selector to the user selection and stops the
     * application.
     */
    public void closeApp() {
        // The selector is set to return to the user's own selection before stop detaches it, so
        // the next refresh starts from that selection.
        shelfSelector.resetToUserSelectionOnNextRefresh();
        stop();

    }

    /**
     * Forwards each combo box event straight to the filter panel. It is set when the object is
     * built, before getShowPanel first uses it.
     */
    private ActionListener nonEditableComboBoxListener = new ActionListener() {
        public void actionPerformed(final ActionEvent evt) {
            filterPanel.actionPerformed(evt);
        }
    };

    public void addShowDescriptionListener(final ChangeListener arg0) {
    }

    public void removeShowDescriptionListener(final ChangeListener arg0) {
    }

    public String getTableDescription() {
        return null;
    }

    public BasicTableModel getTableModel() {
        return getVCETableModel();
    }

    public ListSelectionModel getTableSelectionModel() {
        // Created once and reused across start and stop.
        if (vceTableSelectionModel == null) {
            vceTableSelectionModel = new DefaultListSelectionModel();
        }
        return vceTableSelectionModel;
    }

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
     * Cleans up the control first, if it exists, then the tabs, help IDs and cached actions.
     */
    public void disconnect() {
        if (vceControl != null)
            vceControl.cleanUp();
        cleanUp();
    }

    public String getTitle() {
        return "Endpoint Management";
    }

    /**
     * Get the VCETableModel
     * 
     * @return the VCETableModel
     */
    public VCETableModel getVCETableModel() {
        // The model is given the adapter at creation. A later setAdapter call does not change the
        // adapter this model already holds.
        if (vceTableModel == null) {
            vceTableModel = new VCETableModel();
            vceTableModel.setAdapter(adapter);
        }

        return vceTableModel;
    }

    /**
     * @return Returns the control.
     */
    public DataTableBrowserApplication getControl() {
        return control;
    }

    /**
     * @return Returns the adapter.
     */
    public ServiceManagementAdapterI getAdapter() {
        return adapter;
    }

    /**
     * @param adapter The adapter to set.
     */
    public void setAdapter(final ServiceManagementAdapterI adapter) {
        this.adapter = adapter;
    }

    private ListSelectionListener getTableSelectionListener() {
        if (vceTableSelectionListener == null) {
            vceTableSelectionListener = new ListSelectionListener() {
                public void valueChanged(final ListSelectionEvent e) {
                    // Adjusting events are skipped, so buttons and panels are recomputed once per
                    // finished selection change rather than during a drag.
                    if (!(e.getValueIsAdjusting())) {
                        vceControl.setButtonsAndPanels();
                    }
                }
            };
        }
        return vceTableSelectionListener;
    }

    /**
     * Retrieve Action retrieves the virtual circuit endpoints for the
     * selected shelf and shows the filter caption in the view.
     */
    public Action getRetrieveAction() {
        if (retrieveAction == null) {
            // Records that retrieve was used, which lets start reload later. It takes the selected
            // shelf, shows the filter caption in the browser view, and then retrieves endpoints.
            // It relies on shelfSelector, which is set in start.
            retrieveAction = new AbstractAction() {
                public void actionPerformed(final ActionEvent e) {
                    retriveButtonClicked = true;
                    currentShelf = shelfSelector.getSelectedShelf();
                    String filterInfomation = filterPanel.getBirdbeakCaption();
                    ((DataTableBrowserView) control.getView())
                            .setAdditionalFilterText(filterInfomation);
                    vceControl.retrieveVirtualCircuitEndPoints();
                }
            };
            // Starts disabled, and nothing in this class enables it.
            retrieveAction.setEnabled(false);
        }
        return retrieveAction;
    }

    public EndpointMappingsTab getEpMappingsTab() {
        return epMappingsTab;
    }

    public EndPointManagementFilter getFilterPanel() {
        return filterPanel;
    }

    /**
     * @return Returns the mainApp.
     */
    public EndPointMainApplication getMainApp() {
        return mainApp;
    }

    /**
     * @return Returns the availableEqptList.
     */
    public Collection getAvailableEqptList() {
        return availableEqptList;
    }

    /**
     * @param eqptList The eqptList to set.
     */
    public void setAvailableEqptList(final Collection eqptList) {
        availableEqptList = eqptList;
    }

    public Security getSecurity() {
        return sec;
    }

    public VCSTab getVcsTab() {
        return vcsTab;
    }

    public Security getSec() {
        return sec;
    }

    public Session getSession() {
        return session;
    }

    public VCEControl getVceControl() {
        return vceControl;
    }

    public Object getBandwidthProfilesData() {
        return bandwidthProfilesData;
    }

    public void setBandwidthProfilesData(final Object bandwidthProfilesData) {
        this.bandwidthProfilesData = bandwidthProfilesData;
    }

    /**
     * Cleanup method.
     */
    private void cleanUp() {
        if (epMappingsTab != null) {
            epMappingsTab.cleanUp();
        }

        // Sets the help ID to null across the browser view for this product's help reference.
        HelpSystem.setHelpIDForAll(control.getView(), ((ProductI) session)
                .getHelpReference(), null);

        vceTableSelectionListener = null;
        addAction = null;
        editAction = null;
        deleteAction = null;
        refreshAction = null;

        EndPointManagementApplication eMApp = null;
        // Hands the browser a null controller.
        control.setControl(eMApp);

        // With the cached actions and listener cleared above, the next getter calls build new
        // instances.
        viewCreated = false;
    }

    private VCEndPointFilter getEndPointFilter() {
        String shelf = getFilterPanel().getSelectedShelfStr();
        String slot = getFilterPanel().getSelectedSlotStr();
        String port = getFilterPanel().getSelectedPortStr();
        // Only the exact string "All" is mapped to "ALL"; for example, "All" becomes "ALL" and any
        // other port text is passed through unchanged.
        if ("All".equals(port))
            port = "ALL";

        return new VCEndPointFilter(shelf, slot, port);

    }

    /**
     * @return Returns the supportsDetailedOMStats.
     */
    public boolean getSupportsDetailedOMStats() {
        return supportsDetailedOMStats;
    }

    /**
     * @return Returns the supportsFID.
     */
    public boolean getSupportsFID() {
        return supportsFID;
    }

    public MemberShelf getSelectedShelf() {
        return currentShelf;
    }
}
