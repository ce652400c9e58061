package com.jalnovel.optical.viking.client.app.equipmentFacility.tcm.card;

import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.DefaultEquipmentController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

/**
 * Controller of the 40G MUX card (PEC NTK525CF) in transponder mode (mode NONE or TRNSPNDR): the OTN facilities of the card and the photonic facilities of its line side, as {@link HybridCardController} shows them. MUX40GFacilityControllerFactory picks it.
 */
public class Hybrid40GMUXCardController extends HybridCardController {

    public Hybrid40GMUXCardController(EquipmentFacilityModelI eqpFacModel, DoubleTableControllerI view,
            DefaultEquipmentController eqpController) {
        // Adds nothing to HybridCardController. All switching between the OTN and photonic
        // controllers happens there.
        super(eqpFacModel, view, eqpController);
    }
}
