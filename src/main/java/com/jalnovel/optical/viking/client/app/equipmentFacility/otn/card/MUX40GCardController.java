/*
 * Adds nothing to GenericCardController: a 40G multiplexer card gets the same combo-driven
 * facility controllers, Add dialog and shelf-level view dialog, built from the same model and
 * context.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card;

import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

/**
 * Facility controller of a 40G multiplexer card in transponder mode.
 */
public class MUX40GCardController extends GenericCardController {

    public MUX40GCardController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
        super(eqpFacModel, efpContext);
    }
}
