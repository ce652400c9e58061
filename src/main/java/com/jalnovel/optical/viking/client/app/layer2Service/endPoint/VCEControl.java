package com.jalnovel.optical.viking.client.app.layer2Service.endPoint;

import com.jalnovel.optical.viking.client.app.layer2Service.util.EndPointTabControl;
import com.jalnovel.optical.viking.common.app.layer2Service.endPoint.VCEndPoint;
import com.jalnovel.optical.viking.common.app.layer2Service.endPoint.VCEndPointFilter;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.Action;

/**
 * Control of the end point browser: it retrieves the virtual circuit end points of the filter,
 * edits and deletes the ones selected, and enables the actions for the selection.
 */
public class VCEControl extends EndPointTabControl implements EndpointResourcesI {

    private final EndPointManagementApplication app;

    private boolean multipleSelection = false;

    private boolean appSwitched = false;

    public VCEControl(EndPointManagementApplication app) {
        super(app.getMainApp());
        this.app = app;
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
        return new VCEndPointFilter(filter.getSelectedShelfStr(), filter.getSelectedSlotStr(),
                "All".equals(port) ? "ALL" : port);
    }

    /** Retrieves the end points of the filter again, even when a retrieve is pending. */
    public void refreshVirtualCircuitEndPoints() {
        app.getAdapter().requestEndPoints(getFilter(), true);
    }

    public void retrieveVirtualCircuitEndPoints() {
        updateVirtualCircuitEndpoints();
        freezeScreen(layer2Bundle.getStringSafely("RETRIEVE") + "...");
    }

    public void updateVirtualCircuitEndpoints() {
        if (!"".equals(app.getFilterPanel().getSelectedShelfStr())) {
            app.getAdapter().requestEndPoints(getFilter(), false);
        }
    }

    private VCEndPoint getSelectedVCE() {
        return app.getVCETableModel().getVCE(app.getControl().getTable().getSelectedModelRow());
    }

    /** Edits the end point selected in a dialog; the changed end point is sent when accepted. */
    public void edit() {
        VCEndPoint old = getSelectedVCE();
        if (old == null) {
            return;
        }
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
        dialog.getVCESetupView().setEqptList(new Vector(app.getAvailableEqptList() == null ? new Vector()
                : app.getAvailableEqptList()));
        dialog.getVCESetupView().updatePorts();
        dialog.getVCESetupView().setInterfacingType(String.valueOf(old.getPropertyValue("IFTYPE", "NNI")));
        dialog.setTitle(app.getTitle());
        dialog.popUp();
        if (dialog.isAccepted()) {
            VCEndPoint changed = new VCEndPoint();
            changed.setDefaultProperties(old);
            app.getAdapter().editEndPoint(dialog.fill(changed));
            freezeScreen(app.getTitle() + "...");
        }
        dialog.dispose();
    }

    /** Deletes the end points selected, once the user confirmed. */
    public void delete() {
        int[] rows = app.getControl().getTable().getSelectedModelRows();
        Object answer = OptionDialog.showWarning(Context.getFrame(app.getMainApp()), app.getTitle(),
                app.getTitle() + ": " + rows.length, new Object[] { Options.yes, Options.no });
        if (!Options.yes.equals(answer)) {
            return;
        }
        for (int row : rows) {
            VCEndPoint vce = app.getVCETableModel().getVCE(row);
            if (vce != null) {
                app.getAdapter().deleteEndPoint(vce);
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
        unFreezeScreen("");
    }
}
