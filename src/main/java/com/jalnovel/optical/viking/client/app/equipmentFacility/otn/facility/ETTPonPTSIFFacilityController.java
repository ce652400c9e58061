/*
 * Inherits all behavior from ETTPFacilityController, including acting on the first facility
 * selected in the table. The constructor only passes the model and context up.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

/**
 * Controller of ETTP facilities on PTSIF cards.
 */
public class ETTPonPTSIFFacilityController extends ETTPFacilityController {

    public ETTPonPTSIFFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }
}
