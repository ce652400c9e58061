package com.jalnovel.optical.viking.client.app.equipmentFacility.tcm.card;

import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.DefaultEquipmentController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

/**
 * Controller of the 2x10G OTSC cards (NTK530PG, PM) and their pluggables in hybrid (transponder) mode: the OTN facilities of the card and the
 * photonic facilities of its line side, as {@link HybridCardController} shows them.
 */
public class HybridOTSC2x10GCardController extends HybridCardController {

    /**
     * Passes all three arguments on unchanged. These cards get all behaviour from
     * HybridCardController, so a change for them alone must be an override here.
     */
    public HybridOTSC2x10GCardController(EquipmentFacilityModelI eqpFacModel, DoubleTableControllerI view,
            DefaultEquipmentController eqpController) {
        super(eqpFacModel, view, eqpController);
    }
}
