/*
 * Edit dialog of ODU TTP facilities that takes all its behaviour from FacilityEditDialog, passing
 * the facility model and card controller straight on.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog;

import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;

/**
 * The edit dialog of ODU TTP facilities.
 */
public class ODUTTPFacilityEditDialog extends FacilityEditDialog {

    public ODUTTPFacilityEditDialog(EquipmentFacilityModelI eqpFacModel, FacilityControllerAdapter cardController) {
        super(eqpFacModel, cardController);
    }
}
