package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card;

import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

/**
 * Facility controller of a 100G client card (OCI) in transponder mode.
 */
public class OCI100GCardController extends GenericCardController {

    /**
     * Behaves exactly like GenericCardController; nothing here overrides it.
     */
    public OCI100GCardController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }
}
