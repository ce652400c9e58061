package com.jalnovel.optical.viking.client.app.layer2Service.endPoint;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.client.app.layer2Service.util.EndPointTabControl;
import com.jalnovel.optical.viking.client.app.layer2Service.util.tb.DataTableBrowserView;
import com.jalnovel.optical.viking.common.app.layer2Service.ServiceManagementListenerI;
import com.jalnovel.optical.viking.common.app.layer2Service.endPoint.VCEndPoint;
import com.jalnovel.optical.viking.common.app.layer2Service.endPoint.VCEndPointFilter;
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
 * Control of the end point browser: it retrieves the virtual circuit end points of the filter,
 * edits and deletes the ones selected, and enables the actions for the selection. It shows what
 * the adapter retrieves for its filter.
 */
public class VCEControl extends EndPointTabControl implements EndpointResourcesI, ServiceManagementListenerI {

    /**
     * The application whose adapter, filter panel, table model and actions this control works
     * with.
     */
    private final EndPointManagementApplication app;

    /**
     * True when the last selection handled had more than one row. Together with appSwitched, it
     * makes the next setButtonsAndPanels call return without touching the actions.
     */
    private boolean multipleSelection = false;

    private boolean appSwitched = false;

    /** The filter of the end points shown. */
    private VCEndPointFilter shown;

    public VCEControl(EndPointManagementApplication app) {
        super(app.getMainApp());
        this.app = app;
        app.getAdapter().addListener(this);
    }

    @SuppressWarnings("unchecked")
    public void retrieved(Object request, List<VikingProperties> entities) {
        // Only an answer for a filter equal to the one last requested fills the table. Answers for
        // a filter replaced by a later retrieve are dropped.
        if (request.equals(shown)) {
            app.getVCETableModel().setData((List) entities);
            ((DataTableBrowserView) app.getControl().getView()).getRefreshPanelController().setDate(new Date());
            unFreezeScreen(layer2Bundle.getStringSafely("DONE"));
        } else if ("BWPRF".equals(request)) {
            app.setBandwidthProfilesData(entities);
        }
    }

    /** The first cards reported are offered by the filter, which had only the equipment known then. */
    public void equipmentAvailable(Collection<EquipmentI> equipment) {
        // A null list means no equipment was reported yet. Only that first report refreshes the
        // filter panel; later ones only replace the list.
        boolean first = app.getAvailableEqptList() == null;
        app.setAvailableEqptList(equipment);
        // The filter panel may not be built yet when equipment is first reported.
        if (first && app.getFilterPanel() != null) {
            app.getFilterPanel().refresh();
        }
    }

    public void failed(Object request, String error) {
        // A failed edit or delete has the end point as its request and also froze the screen, so
        // it unfreezes here too. Failures for an older filter are ignored.
        if (request.equals(shown) || request instanceof VCEndPoint) {
            unFreezeScreen(error);
            displayWarning(app.getTitle(), error);
        }
    }

    public void requestAvailableEquipments() {
        app.getAdapter().requestAvailableEndPointEquipment(2);
    }

    public void requestBandwithProfiles() {
        app.getAdapter().refreshBandwidthProfiles(false);
    }

    public void requestTXCOSProfiles() {
        app.getAdapter().refreshTXCOSProfiles(false);
    }

    public void requestRXCOSProfiles() {
        app.getAdapter().refreshRXCOSProfiles(false);
    }

    private VCEndPointFilter getFilter() {
        EndPointManagementFilter filter = app.getFilterPanel();
        String port = filter.getSelectedPortStr();
        // The filter panel shows "All" for every port, while the request spells it "ALL".
        return new VCEndPointFilter(filter.getSelectedShelfStr(), filter.getSelectedSlotStr(),
                "All".equals(port) ? "ALL" : port);
    }

    /** Retrieves the end points of the filter again, even when a retrieve is pending. */
    public void refreshVirtualCircuitEndPoints() {
        shown = getFilter();
        // True here, false in updateVirtualCircuitEndpoints; that flag is the only difference
        // between a refresh and a retrieve.
        app.getAdapter().requestEndPoints(shown, true);
    }

    public void retrieveVirtualCircuitEndPoints() {
        // The screen is frozen only when a request went out. retrieved or failed for this filter
        // unfreezes it.
        if (updateVirtualCircuitEndpoints()) {
            freezeScreen(layer2Bundle.getStringSafely("RETRIEVE") + "...");
        }
    }

    public boolean updateVirtualCircuitEndpoints() {
        // An empty shelf string means no shelf is chosen. Nothing is requested then, and shown
        // keeps the previous filter.
        if (!"".equals(app.getFilterPanel().getSelectedShelfStr())) {
            shown = getFilter();
            app.getAdapter().requestEndPoints(shown, false);
            return true;
        }
        return false;
    }

    private VCEndPoint getSelectedVCE() {
        return app.getVCETableModel().getVCE(app.getControl().getTable().getSelectedModelRow());
    }

    /**
     * Edits the end point selected in a dialog: its port stays, its interface type may change; the
     * changed end point is sent when accepted.
     */
    public void edit() {
        VCEndPoint old = getSelectedVCE();
        if (old == null) {
            return;
        }
        // Apply only records acceptance and hides the dialog. fill reads the values after popUp
        // returns.
        VCEDialog dialog = new VCEDialog(app) {
            private static final long serialVersionUID = 1L;

            protected void handleApply(ActionEvent evt) {
                setAccepted(true);
                setVisible(false);
            }

            protected void handleStateChange(ActionEvent evt) {
            }

            public void handleHelpButton() {
            }
        };
        // The port combo holds only the port of this end point and is disabled, so an edit cannot
        // move the end point.
        dialog.getVCESetupView().getVceAidPanel().getPortComboBox().addItem(old.getPropertyValue("AID"));
        dialog.getVCESetupView().getVceAidPanel().getPortComboBox().setEnabled(false);
        // "NNI" is shown when the end point has no IFTYPE.
        dialog.getVCESetupView().setInterfacingType(String.valueOf(old.getPropertyValue("IFTYPE", "NNI")));
        dialog.setTitle(app.getTitle());
        dialog.popUp();
        if (dialog.isAccepted()) {
            // The end point sent starts from the old one's properties as defaults, and fill then
            // applies the dialog's values.
            VCEndPoint changed = new VCEndPoint();
            changed.setDefaultProperties(old);
            app.getAdapter().editEndPoint(dialog.fill(changed));
            // Stays frozen until the adapter answers; failed unfreezes it for an end point
            // request.
            freezeScreen(app.getTitle() + "...");
        }
        // Disposed whether or not the edit was accepted.
        dialog.dispose();
    }

    /** Deletes the end points selected, once the user confirmed. */
    public void delete() {
        // These are model rows, because getVCE indexes the table model and not the sorted view.
        int[] rows = app.getControl().getTable().getSelectedModelRows();
        Object answer = OptionDialog.showWarning(Context.getFrame(app.getMainApp()), app.getTitle(),
                app.getTitle() + ": " + rows.length, new Object[] { Options.yes, Options.no });
        if (!Options.yes.equals(answer)) {
            return;
        }
        for (int row : rows) {
            VCEndPoint vce = app.getVCETableModel().getVCE(row);
            // Rows the model has no end point for are skipped.
            if (vce != null) {
                app.getAdapter().deleteEndPoint(vce);
            }
        }
        freezeScreen(app.getTitle() + "...");
    }

    /** Enables edit for one selected end point and delete for any, for a user who may write. */
    protected void setButtonsAndPanels() {
        // Writing needs a user who is not read-only and a selected shelf that is available.
        boolean writable = !app.getSecurity().isReadOnly() && app.getSelectedShelf() != null
                && app.getSelectedShelf().isAvailable();
        int selected = app.getControl().getTable().getSelectedRowCount();
        // Back from another application with a multiple selection made there: nothing to do.
        if (multipleSelection && appSwitched) {
            // Both flags are reset, so the next selection change is handled normally.
            multipleSelection = false;
            appSwitched = false;
            return;
        }
        // Remembered so that the call after an application switch can be skipped.
        multipleSelection = selected > 1;
        setEnabled(app.getEditAction(), writable && selected == 1);
        setEnabled(app.getDeleteAction(), writable && selected >= 1);
    }

    /**
     * An application may have no such action; null is ignored.
     */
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
        app.getAdapter().removeListener(this);
        // An empty message clears the frozen screen without a status text.
        unFreezeScreen("");
    }
}
