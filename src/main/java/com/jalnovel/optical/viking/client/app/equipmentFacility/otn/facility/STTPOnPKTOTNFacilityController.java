/*
 * Identical to STTPFacilityController, which in turn adds nothing to GenericFacilityController.
 * The constructor only hands the model and context up the chain.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

/**
 * Controller of STTP facilities on packet OTN cards.
 */
public class STTPOnPKTOTNFacilityController extends STTPFacilityController {

    public STTPOnPKTOTNFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }
}
