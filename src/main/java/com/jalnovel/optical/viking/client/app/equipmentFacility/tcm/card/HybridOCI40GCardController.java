package com.jalnovel.optical.viking.client.app.equipmentFacility.tcm.card;

import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.DefaultEquipmentController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

/**
 * Controller of the 40G OCI card in transponder mode: the OTN facilities of the card and the photonic facilities of its line side, as {@link HybridCardController} shows them. OCI40GFacilityControllerFactory picks it.
 */
public class HybridOCI40GCardController extends HybridCardController {

    /**
     * Passes all three arguments on unchanged. This card gets every behaviour from
     * HybridCardController, so any difference for it has to be an override here.
     */
    public HybridOCI40GCardController(EquipmentFacilityModelI eqpFacModel, DoubleTableControllerI view,
            DefaultEquipmentController eqpController) {
        super(eqpFacModel, view, eqpController);
    }
}
