/*
 * Handles WAN facilities like the generic controller, with two differences: Delete stays off for a
 * WAN facility with child facilities, and edits go through a FacilityEditDialog. In
 * setButtonStates the parent sets the buttons first, and then disableDelete can only turn Delete
 * off.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

import java.util.List;

/**
 * Controller of WAN facilities.
 */
public class WANFacilityController extends GenericFacilityController {

    public WANFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }

    @Override
    public void setButtonStates() {
        super.setButtonStates();
        // Runs after the parent so the parent cannot turn Delete back on.
        disableDelete();
    }

    /**
     * Delete stays disabled while the selected WAN facility still carries child facilities; it is
     * only ever turned off here.
     */
    protected void disableDelete() {
        // The child check runs only when Delete is enabled and at least one facility is selected.
        if (eqpFacModel.getEFPUtils().getDeleteButton().isEnabled()
                && !eqpFacModel.getEFPUtils().getSelectedFacs().isEmpty() && isChildFacilityExists()) {
            eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
        }
    }

    /**
     * @return the dialog that edits the selected WAN facilities
     */
    protected FacilityEditDialog getFacilityEditDialog() {
        return new FacilityEditDialog(eqpFacModel, this);
    }

    @Override
    protected void handleEditButton() {
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        // With nothing selected, the array is empty: multipleSelection is false and currentFac
        // keeps its previous value.
        FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);
        multipleSelection = selectedFacs.length > 1;
        if (selectedFacs.length == 1) {
            // currentFac changes only for a single selection; with several selected it keeps its
            // previous value.
            currentFac = selectedFacs[0];
        }
        // A new dialog is built on every edit through the protected getFacilityEditDialog, which a
        // subclass can override.
        facOperationsDialog = getFacilityEditDialog();
        ((FacilityEditDialog) facOperationsDialog).createDialog(selectedFacs);
    }
}
