/*
 * Adds no behavior of its own: STTP facilities are handled entirely by GenericFacilityController.
 * The constructor only passes the model and context up.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

/**
 * Controller of SONET/SDH trail termination (STTP) facilities.
 */
public class STTPFacilityController extends GenericFacilityController {

    public STTPFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }
}
