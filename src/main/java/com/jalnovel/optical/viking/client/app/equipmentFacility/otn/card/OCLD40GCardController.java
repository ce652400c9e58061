package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card;

import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

/**
 * Facility controller of a 40G line card (OCLD) in transponder mode.
 */
public class OCLD40GCardController extends GenericCardController {

    /**
     * Behaves exactly like GenericCardController; nothing here overrides it.
     */
    public OCLD40GCardController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }
}
