package com.jalnovel.optical.viking.client.app.layer2Service.endPoint.tunnels;

import com.jalnovel.optical.viking.client.app.layer2Service.endPoint.EndPointManagementFilter;
import com.jalnovel.optical.viking.client.app.layer2Service.endPoint.EndpointResourcesI;
import com.jalnovel.optical.viking.client.app.layer2Service.util.EndPointTabControl;
import com.jalnovel.optical.viking.common.app.layer2Service.endPoint.tunnels.TunnelEndPoint;
import com.jalnovel.optical.viking.common.app.layer2Service.endPoint.tunnels.TunnelEndPointFilter;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.OptionDialog;
import com.jalnovel.tnui.widgets.Options;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.Action;

/**
 * Control of the tunnel end point browser: it retrieves the tunnel end points of the filter,
 * edits and deletes the ones selected, and enables the actions for the selection.
 */
public class TNEControl extends EndPointTabControl implements EndpointResourcesI {

    private final TunnelEndpointApplication app;

    private boolean multipleSelection = false;

    private boolean appSwitched = false;

    public TNEControl(TunnelEndpointApplication app) {
        super(app.getMainApp());
        this.app = app;
    }

    public void requestAvailableEquipments() {
        app.getAdapter().requestAvailableTunnelEndPointEquipment(1);
    }

    public void requestBandwithProfiles() {
        app.getAdapter().refreshBandwidthProfiles(app.getSelectedShelf().getShelfNumber() + "", false);
    }

    private TunnelEndPointFilter getFilter() {
        EndPointManagementFilter filter = app.getFilterPanel();
        String port = filter.getSelectedPortStr();
        return new TunnelEndPointFilter(filter.getSelectedShelfStr(), filter.getSelectedSlotStr(),
                "All".equals(port) ? "ALL" : port);
    }

    /** Retrieves the end points of the filter again, even when a retrieve is pending. */
    public void refreshTunnelEndPoints() {
        app.getAdapter().requestTunnelEndPoints(getFilter(), true);
    }

    public void retrieveTunnelEndPoints() {
        updateTunnelEndpoints();
        freezeScreen(layer2Bundle.getStringSafely("RETRIEVE") + "...");
    }

    public void updateTunnelEndpoints() {
        if (!"".equals(app.getFilterPanel().getSelectedShelfStr())) {
            app.getAdapter().requestTunnelEndPoints(getFilter(), false);
        }
    }

    private TunnelEndPoint getSelectedTNE() {
        return app.getTNETableModel().getVCE(app.getControl().getTable().getSelectedModelRow());
    }

    /** Edits the end point selected in a dialog; the changed end point is sent when accepted. */
    public void edit() {
        TunnelEndPoint old = getSelectedTNE();
        if (old == null) {
            return;
        }
        TNEDialog dialog = new TNEDialog(app) {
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
        dialog.getTNESetupView().setEqptList(new Vector(app.getAvailableEqptList() == null ? new Vector()
                : app.getAvailableEqptList()));
        dialog.getTNESetupView().updatePorts();
        dialog.getTNESetupView().setInterfacingType(String.valueOf(old.getPropertyValue("IFTYPE", "NNI")));
        dialog.setTitle(app.getTitle());
        dialog.popUp();
        if (dialog.isAccepted()) {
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
