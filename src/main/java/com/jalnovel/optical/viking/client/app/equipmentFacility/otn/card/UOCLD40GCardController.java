package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card;

import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

/**
 * Facility controller of a 40G universal line card (UOCLD) in transponder mode.
 */
public class UOCLD40GCardController extends GenericCardController {

    /**
     * Behaves exactly like GenericCardController; nothing here overrides its card handling.
     */
    public UOCLD40GCardController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }
}
