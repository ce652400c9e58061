/*
 * Holds the PFE browser: a table model filled by the adapter, a selection model, a data table
 * browser control with a PBT view, and a PFE control that performs the actions. Choices in the
 * lazily built filter panel run the retrieve action. Adapter replies reach the shared listener,
 * which fills the table only when the reply's request equals the filter of the current selection,
 * and which stores reported equipment in the static vector of PFEMainApplication. getShowPanel
 * must run before start and stop, because both use the filter panel without a null check.
 * disconnect removes the listener and disposes the control.
 */
package com.jalnovel.optical.viking.client.app.pbt.pfe;

import com.jalnovel.common.widgets.table.BasicTableModel;
import com.jalnovel.optical.viking.client.app.layer2Service.endPoint.EndPointManagementFilter;
import com.jalnovel.optical.viking.client.app.layer2Service.util.EndPointTableModel;
import com.jalnovel.optical.viking.client.app.layer2Service.util.tb.DataTableBrowserApplication;
import com.jalnovel.optical.viking.client.app.layer2Service.util.tb.DataTableBrowserControllerI;
import com.jalnovel.optical.viking.client.app.layer2Service.util.tb.DataTableBrowserView;
import com.jalnovel.optical.viking.client.app.pbt.util.tb.PBTDataTableBrowserView;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.common.app.layer2Service.ServiceManagementAdapterI;
import com.jalnovel.optical.viking.common.app.layer2Service.ServiceManagementListenerI;
import com.jalnovel.optical.viking.common.app.pbt.pfe.PFEFilter;
import com.jalnovel.optical.viking.common.app.pbt.pfe.PFEObject;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.Session;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeListener;

/**
 * The PFE browser: the provider forwarding entries of the shelf, slot and port of its filter,
 * with Add, Edit, Delete and Refresh. It shows what the adapter retrieves for its filter, and
 * keeps the cards that entries can be added on.
 */
public class PFEManagementApplication implements Application, DataTableBrowserControllerI {

    private static final String TITLE = "PFE Management";

    private final PFEMainApplication mainApp;

    private final ServiceManagementAdapterI adapter;

    private final Session session;

    private final Security security;

    private final EndPointTableModel<PFEObject> tableModel = new EndPointTableModel<PFEObject>();

    private final ListSelectionModel selectionModel = new DefaultListSelectionModel();

    private final DataTableBrowserApplication control;

    protected PFEControl vceControl;

    private EndPointManagementFilter filterPanel;

    private Action addAction;

    private Action editAction;

    private Action deleteAction;

    private Action refreshAction;

    private Action retrieveAction;

    public PFEManagementApplication(PFEMainApplication mainApp, ServiceManagementAdapterI adapter, Session session,
            Security security) {
        // The constructor links the table model to the adapter, builds the browser control with
        // its PBT view, creates the PFE control around this object and then registers the
        // listener.
        this.mainApp = mainApp;
        this.adapter = adapter;
        this.session = session;
        this.security = security;
        tableModel.setAdapter(adapter);
        control = new DataTableBrowserApplication(this, 0) {
            @Override
            protected DataTableBrowserView createView() {
                return new PBTDataTableBrowserView(refreshLocation);
            }
        };
        vceControl = new PFEControl(this);
        // Field initializers run before the constructor body, whatever their place in the source,
        // so the listener field is already set here even though it is declared below.
        adapter.addListener(listener);
        // Buttons and panels are updated only once a selection change settles, not at every step
        // of a drag.
        selectionModel.addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                vceControl.setButtonsAndPanels();
            }
        });
    }

    /** The filter that the control retrieves with: the shelf, slot and port chosen, "ALL" for every port. */
    private PFEFilter shownFilter() {
        // Besides shelf and slot, the port's "All" choice becomes "ALL"; for example shelf 1, slot
        // 3 and "All" give the filter 1, 3, ALL. Any other port text is passed on unchanged.
        String port = filterPanel.getSelectedPortStr();
        return new PFEFilter(filterPanel.getSelectedShelfStr(), filterPanel.getSelectedSlotStr(),
                "All".equals(port) ? "ALL" : port);
    }

    private final ServiceManagementListenerI listener = new ServiceManagementListenerI() {
        @SuppressWarnings("unchecked")
        public void retrieved(Object request, List<VikingProperties> entities) {
            // A reply counts only when the panel exists and its request equals a freshly built
            // filter, so a retrieval for an earlier selection does not overwrite the table.
            // Accepted replies also stamp the refresh time and unfreeze the screen.
            if (filterPanel != null && request.equals(shownFilter())) {
                tableModel.setData((List) entities);
                vceControl.setVCERefreshTime(new Date());
                vceControl.unFreezeScreen(PFEResourcesI.pbtBundle.getStringSafely("DONE"));
            }
        }

        public void equipmentAvailable(Collection<EquipmentI> equipment) {
            // The shared list is replaced rather than merged, so it always holds only the last
            // equipment reported.
            PFEMainApplication.v.clear();
            PFEMainApplication.v.addAll(equipment);
        }

        public void failed(Object request, String error) {
            // A failure on a single entry, such as a delete, is always shown; a failed retrieval
            // is shown only when it belongs to the current filter.
            if (request instanceof PFEObject || (filterPanel != null && request.equals(shownFilter()))) {
                vceControl.unFreezeScreen(error);
                vceControl.displayError(error, null);
            }
        }
    };

    /**
     * Wraps a job in a Swing action with the given initial enabled state.
     */
    private static Action action(boolean enabled, Runnable job) {
        Action action = new AbstractAction() {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                job.run();
            }
        };
        action.setEnabled(enabled);
        return action;
    }

    public Action getAddAction() {
        if (addAction == null) {
            // Add, Edit and Delete start disabled; only Refresh starts enabled.
            addAction = action(false, () -> vceControl.add());
        }
        return addAction;
    }

    public Action getEditAction() {
        if (editAction == null) {
            editAction = action(false, () -> vceControl.edit());
        }
        return editAction;
    }

    public Action getDeleteAction() {
        if (deleteAction == null) {
            deleteAction = action(false, () -> vceControl.delete());
        }
        return deleteAction;
    }

    public Action getRefreshAction() {
        if (refreshAction == null) {
            refreshAction = action(true, () -> vceControl.refreshVirtualCircuitEndPoints());
        }
        return refreshAction;
    }

    private Action getRetrieveAction() {
        if (retrieveAction == null) {
            retrieveAction = action(false, () -> {
                ((DataTableBrowserView) control.getView()).setAdditionalFilterText(filterPanel.getBirdbeakCaption());
                vceControl.retrieveVirtualCircuitEndPoints();
            });
        }
        return retrieveAction;
    }

    public JPanel getShowPanel() {
        if (filterPanel == null) {
            // Built only once; later calls return the same panel, and its retrieve action runs the
            // retrieval.
            filterPanel = new EndPointManagementFilter(getRetrieveAction(), null, session, false, false);
            filterPanel.getShelfSelector().resetToUserSelectionOnNextRefresh();
        }
        return filterPanel;
    }

    public EndPointManagementFilter getFilterPanel() {
        return filterPanel;
    }

    public String getShowPanelTitle() {
        return TITLE;
    }

    public String getShowDescription() {
        return TITLE;
    }

    public void addShowDescriptionListener(ChangeListener listener) {
    }

    public void removeShowDescriptionListener(ChangeListener listener) {
    }

    public String getTableDescription() {
        return null;
    }

    public BasicTableModel getTableModel() {
        return tableModel;
    }

    public EndPointTableModel<PFEObject> getVCETableModel() {
        return tableModel;
    }

    public ListSelectionModel getTableSelectionModel() {
        return selectionModel;
    }

    public boolean isNETimestampUsed() {
        return true;
    }

    public JPanel[] getPropertyPanels() {
        return null;
    }

    public ChangeListener getPanelChangeListener() {
        return null;
    }

    public Component getView() {
        return control.getView();
    }

    public void start() {
        // Events are enabled and the equipment is requested before the filter panel starts, so
        // that replies triggered by the panel's first refresh can reach the listener.
        adapter.enableEvents(true);
        vceControl.requestAvailableEquipments();
        // The shelf selector follows the member shelves while the application shows.
        filterPanel.getShelfSelector().registerChanges();
        filterPanel.start();
        filterPanel.refresh();
        vceControl.setButtonsAndPanels();
    }

    public void stop() {
        // Undoes start: events off, then the panel and shelf selector are stopped.
        adapter.enableEvents(false);
        filterPanel.stop();
        filterPanel.getShelfSelector().deregisterChanges();
    }

    public String getTitle() {
        return TITLE;
    }

    public void disconnect() {
        // The listener goes first, so that a reply arriving late no longer touches a control that
        // is being cleaned up and disposed.
        adapter.removeListener(listener);
        vceControl.cleanUp();
        control.dispose();
    }

    public DataTableBrowserApplication getControl() {
        return control;
    }

    public ServiceManagementAdapterI getAdapter() {
        return adapter;
    }

    public Session getSession() {
        return session;
    }

    public Security getSecurity() {
        return security;
    }

    public PFEMainApplication getMainApp() {
        return mainApp;
    }

    public MemberShelf getSelectedShelf() {
        // Returns null until getShowPanel has built the filter panel.
        return filterPanel == null ? null : filterPanel.getShelfSelector().getSelectedShelf();
    }
}
