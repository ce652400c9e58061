/*
 * Controller of WAN facilities on packet OTN cards that adds nothing of its own: it passes the
 * facility model and application context straight to WANFacilityController, which does all the
 * work.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

/**
 * Controller of WAN facilities on packet OTN cards.
 */
public class WANOnPKTOTNFacilityController extends WANFacilityController {

    public WANOnPKTOTNFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }
}
