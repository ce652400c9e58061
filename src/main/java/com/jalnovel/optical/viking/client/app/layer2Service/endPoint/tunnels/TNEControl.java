/*
 * Drives the tunnel end point browser. It builds a filter from the filter panel, stores it in
 * `shown` and asks the adapter for matching end points, then fills the table model when the
 * adapter calls back with that same filter. Edits and deletes go to the adapter as tunnel end
 * point requests and freeze the screen, which retrieved and failed unfreeze. The control registers
 * itself as an adapter listener on construction, so cleanUp must be called to detach it.
 */
package com.jalnovel.optical.viking.client.app.layer2Service.endPoint.tunnels;

import com.jalnovel.optical.viking.client.app.layer2Service.endPoint.EndPointManagementFilter;
import com.jalnovel.optical.viking.client.app.layer2Service.endPoint.EndpointResourcesI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.client.app.layer2Service.util.EndPointTabControl;
import com.jalnovel.optical.viking.client.app.layer2Service.util.tb.DataTableBrowserView;
import com.jalnovel.optical.viking.common.app.layer2Service.ServiceManagementListenerI;
import com.jalnovel.optical.viking.common.app.layer2Service.endPoint.tunnels.TunnelEndPoint;
import com.jalnovel.optical.viking.common.app.layer2Service.endPoint.tunnels.TunnelEndPointFilter;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;

import java.awt.event.ActionEvent;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.swing.Action;

/**
 * Control of the tunnel end point browser: it retrieves the tunnel end points of the filter,
 * edits and deletes the ones selected, and enables the actions for the selection. It shows what
 * the adapter retrieves for its filter.
 */
public class TNEControl extends EndPointTabControl implements EndpointResourcesI, ServiceManagementListenerI {

    private final TunnelEndpointApplication app;

    private boolean multipleSelection = false;

    private boolean appSwitched = false;

    /** The filter of the tunnel end points shown. */
    private TunnelEndPointFilter shown;

    public TNEControl(TunnelEndpointApplication app) {
        super(app.getMainApp());
        this.app = app;
        app.getAdapter().addListener(this);
    }

    @SuppressWarnings("unchecked")
    public void retrieved(Object request, List<VikingProperties> entities) {
        // Only a response to the current filter fills the table; a response whose request no
        // longer equals `shown` is dropped.
        if (request.equals(shown)) {
            // The raw cast is needed because the adapter delivers generic properties while the
            // model holds tunnel end points.
            app.getTNETableModel().setData((List) entities);
            ((DataTableBrowserView) app.getControl().getView()).getRefreshPanelController().setDate(new Date());
            unFreezeScreen(layer2Bundle.getStringSafely("DONE"));
        } else if ("BWPRF".equals(request)) {
            app.setBandwidthProfilesData(entities);
        }
    }

    /** The first cards reported are offered by the filter, which had only the equipment known then. */
    public void equipmentAvailable(Collection<EquipmentI> equipment) {
        // A null list means no equipment was reported yet, so only the first report refreshes the
        // filter panel.
        boolean first = app.getAvailableEqptList() == null;
        app.setAvailableEqptList(equipment);
        if (first && app.getFilterPanel() != null) {
            app.getFilterPanel().refresh();
        }
    }

    public void failed(Object request, String error) {
        // Failures of other requests are ignored here; the screen is unfrozen before the warning
        // is shown.
        if (request.equals(shown) || request instanceof TunnelEndPoint) {
            unFreezeScreen(error);
            displayWarning(app.getTitle(), error);
        }
    }

    public void requestAvailableEquipments() {
        app.getAdapter().requestAvailableTunnelEndPointEquipment(1);
    }

    public void requestBandwithProfiles() {
        // The shelf number is turned into a string by concatenation, so a shelf must be selected
        // when this runs.
        app.getAdapter().refreshBandwidthProfiles(app.getSelectedShelf().getShelfNumber() + "", false);
    }

    private TunnelEndPointFilter getFilter() {
        EndPointManagementFilter filter = app.getFilterPanel();
        String port = filter.getSelectedPortStr();
        // Only the exact text "All" becomes "ALL"; any other port text is passed unchanged.
        return new TunnelEndPointFilter(filter.getSelectedShelfStr(), filter.getSelectedSlotStr(),
                "All".equals(port) ? "ALL" : port);
    }

    /** Retrieves the end points of the filter again, even when a retrieve is pending. */
    public void refreshTunnelEndPoints() {
        // `shown` is set before the request so that the callback for it passes the equality check
        // in retrieved.
        shown = getFilter();
        app.getAdapter().requestTunnelEndPoints(shown, true);
    }

    public void retrieveTunnelEndPoints() {
        if (updateTunnelEndpoints()) {
            freezeScreen(layer2Bundle.getStringSafely("RETRIEVE") + "...");
        }
    }

    public boolean updateTunnelEndpoints() {
        // With an empty shelf string nothing is requested and false is returned, so
        // retrieveTunnelEndPoints leaves the screen unfrozen.
        if (!"".equals(app.getFilterPanel().getSelectedShelfStr())) {
            shown = getFilter();
            app.getAdapter().requestTunnelEndPoints(shown, false);
            return true;
        }
        return false;
    }

    private TunnelEndPoint getSelectedTNE() {
        return app.getTNETableModel().getVCE(app.getControl().getTable().getSelectedModelRow());
    }

    /**
     * Edits the end point selected in a dialog: its port stays, its interface type may change; the
     * changed end point is sent when accepted.
     */
    public void edit() {
        TunnelEndPoint old = getSelectedTNE();
        if (old == null) {
            return;
        }
        TNEDialog dialog = new TNEDialog(app) {
            private static final long serialVersionUID = 1L;

            // Apply only marks the dialog accepted and hides it; edit reads isAccepted after popUp
            // returns.
            protected void handleApply(ActionEvent evt) {
                setAccepted(true);
                setVisible(false);
            }

            protected void handleStateChange(ActionEvent evt) {
            }

            public void handleHelpButton() {
            }
        };
        // The combo gets only the old AID and is disabled, so the port cannot change. IFTYPE falls
        // back to "NNI" when the end point has none.
        dialog.getTNESetupView().getEndpointAidPanel().getPortComboBox().addItem(old.getPropertyValue("AID"));
        dialog.getTNESetupView().getEndpointAidPanel().getPortComboBox().setEnabled(false);
        dialog.getTNESetupView().setInterfacingType(String.valueOf(old.getPropertyValue("IFTYPE", "NNI")));
        dialog.setTitle(app.getTitle());
        dialog.popUp();
        if (dialog.isAccepted()) {
            // The new end point is seeded from the old one's properties before the dialog's values
            // are filled in.
            TunnelEndPoint changed = new TunnelEndPoint();
            changed.setDefaultProperties(old);
            app.getAdapter().editTunnelEndPoint(dialog.fill(changed));
            freezeScreen(app.getTitle() + "...");
        }
        dialog.dispose();
    }

    /** Deletes the end points selected, once the user confirmed. */
    public void delete() {
        int[] rows = app.getControl().getTable().getSelectedModelRows();
        // The question shows the title and the row count, for example "title: 3" for three rows.
        // Any answer but yes cancels.
        Object answer = OptionDialog.showWarning(Context.getFrame(app.getMainApp()), app.getTitle(),
                app.getTitle() + ": " + rows.length, new Object[] { Options.yes, Options.no });
        if (!Options.yes.equals(answer)) {
            return;
        }
        for (int row : rows) {
            TunnelEndPoint tne = app.getTNETableModel().getVCE(row);
            if (tne != null) {
                app.getAdapter().deleteTunnelEndPoint(tne);
            }
        }
        freezeScreen(app.getTitle() + "...");
    }

    /** Enables edit for one selected end point and delete for any, for a user who may write. */
    protected void setButtonsAndPanels() {
        boolean writable = !app.getSecurity().isReadOnly() && app.getSelectedShelf() != null
                && app.getSelectedShelf().isAvailable();
        int selected = app.getControl().getTable().getSelectedRowCount();
        // Back from another application with a multiple selection made there: nothing to do.
        if (multipleSelection && appSwitched) {
            multipleSelection = false;
            appSwitched = false;
            return;
        }
        // For example, on a writable shelf two selected rows give edit disabled and delete
        // enabled, one row enables both, and none disables both.
        multipleSelection = selected > 1;
        setEnabled(app.getEditAction(), writable && selected == 1);
        setEnabled(app.getDeleteAction(), writable && selected >= 1);
    }

    private static void setEnabled(Action action, boolean enabled) {
        if (action != null) {
            action.setEnabled(enabled);
        }
    }

    public boolean isMultipleSelection() {
        return multipleSelection;
    }

    public void setAppSwitched(boolean appSwitched) {
        this.appSwitched = appSwitched;
    }

    public void cleanUp() {
        // Detaches from the adapter so no later callbacks reach this control, and clears the
        // frozen screen with an empty message.
        app.getAdapter().removeListener(this);
        unFreezeScreen("");
    }
}
