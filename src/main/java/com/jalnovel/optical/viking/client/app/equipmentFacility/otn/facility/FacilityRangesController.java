package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityRangesDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.equipment.facility.operation.EditFacRetreiveOperation;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.util.List;
import java.util.Map;

/**
 * Sends the ranges edited in the ranges dialog to the facilities, retrieves them again and closes
 * the dialog, or shows the error in it.
 */
public class FacilityRangesController implements CommandListenerI {

    private final EquipmentFacilityModelI eqpFacModel;
    private final GenericEditDialog provDialog;
    private final FacilityRangesDialog rangesDialog;

    public FacilityRangesController(EquipmentFacilityModelI eqpFacModel, GenericEditDialog provDialog,
            FacilityRangesDialog rangesDialog) {
        this.eqpFacModel = eqpFacModel;
        this.provDialog = provDialog;
        this.rangesDialog = rangesDialog;
    }

    /**
     * @param commandVerb the verb of the facilities' edit command
     * @param aids the facilities to edit
     * @param family the family of the facilities' rate
     * @param data the changed parameters and their new values
     */
    public void editFacility(String commandVerb, List aids, int family, Map data) {
        // Busy is cleared here only on cancel. Completion cleans up the ranges dialog, and failure
        // shows the error in it.
        provDialog.setBusy(true);
        EditFacRetreiveOperation operation = new EditFacRetreiveOperation(eqpFacModel.getSession(), commandVerb,
                aids, family, data, eqpFacModel.getEqpModel());
        // Registered before execute so no callback is missed. Each final callback removes this
        // listener again.
        operation.add(this);
        operation.execute();
    }

    public void operationCompleted(Operation operation, Object userObject) {
        operation.remove(this);
        rangesDialog.cleanUp();
    }

    public void operationFailed(Operation operation, OperationError error, Object userObject) {
        operation.remove(this);
        // A null error passes null as the error text.
        rangesDialog.displayError(error == null ? null : error.userErrorText, userObject);
    }

    public void operationCancelled(Operation operation, Object userObject) {
        operation.remove(this);
        provDialog.setBusy(false);
    }

    public void operationProgress(Operation operation, String progressText, Object userObject) {
    }

    public void operationStarted(Operation operation, Object userObject) {
    }
}
