/*
 * Behaves exactly as GenericFacilityController, with no overrides. The constructor passes the
 * facility model and application context straight to it.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

/**
 * Controller of path facilities.
 */
public class PATHFacilityController extends GenericFacilityController {

    public PATHFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }
}
