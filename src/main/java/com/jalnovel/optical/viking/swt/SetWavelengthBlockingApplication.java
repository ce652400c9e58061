package com.jalnovel.optical.viking.swt;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSModelI;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.product.DialogApplication;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Opens the Set Wavelength Blocking dialog for the OTSs of the shelf logged in to, as the OTS
 * model of the shelf holds them (retrieved first when it has not been); no summary row is chosen,
 * so the dialog starts on the first OTS and wavelength.
 */
public class SetWavelengthBlockingApplication implements DialogApplication, SWTCommonModel, SWTView, SWTResource {

    private Viking viking;

    private SetWavelengthBlockingController controller;

    public SetWavelengthBlockingApplication(Viking viking) {
        this.viking = viking;
    }

    public void showDialog() {
        OTSModelI ots = ((VikingShelfModel) viking.getShelfModel()).getOTSModel();
        if (ots.getLastRefreshTime() != null) {
            open();
            return;
        }
        ots.refresh(new CommandListenerI() {
            public void operationCompleted(Operation operation, Object obj) {
                SwingUtilities.invokeLater(() -> open());
            }

            public void operationFailed(Operation operation, OperationError error, Object obj) {
                SwingUtilities.invokeLater(() -> open());
            }

            public void operationCancelled(Operation operation, Object obj) {
            }

            public void operationProgress(Operation operation, String progressText, Object obj) {
            }

            public void operationStarted(Operation operation, Object obj) {
            }
        });
    }

    private void open() {
        if (viking == null) {
            return;
        }
        controller = new SetWavelengthBlockingController(new SetWavelengthBlockingPanel(), this, this);
        controller.initialize();
    }

    public VikingProperties getRowDataFromSummaryTable() {
        return null;
    }

    /** The OTSs of the shelf, each with its OTSAID. */
    public List<PropertiesI> getOtsDataForShelf(int shelf) {
        List<PropertiesI> rows = new ArrayList<PropertiesI>();
        for (Object row : ((VikingShelfModel) viking.getShelfModel()).getOTSModel().getData()) {
            Object aid = ((PropertiesI) row).getPropertyValue("OTSAID");
            if (aid != null && new VikingId(aid.toString(), false, true).getShelfId() == shelf) {
                rows.add((PropertiesI) row);
            }
        }
        return rows;
    }

    public Object getSession() {
        return viking;
    }

    public int getSelectedShelf() {
        return viking.getShelfID();
    }

    public String getTitle() {
        return screenProperties.getStringSafely("SET_WAVELENGTH_BLOCKING_TITLE");
    }

    public void disconnect() {
        if (controller != null) {
            controller.closeApplicationDialog();
            controller = null;
        }
        viking = null;
    }
}
