package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

/**
 * Facility controller of the OTSC40G cards in their transponder mode: the facilities of the card and
 * the transponder applications of {@link NGMWTFacilityController} (OTM information, trail trace,
 * test, ranges...).
 */
public class OTSC40GFacilityController extends NGMWTFacilityController {

    /**
     * Adds nothing to NGMWTFacilityController: the OTSC40G card gets all of its buttons and
     * facility types.
     */
    public OTSC40GFacilityController(DoubleTableControllerI view, EquipmentFacilityModelI model,
            DefaultEquipmentController eqpControl) {
        super(view, model, eqpControl);
    }
}
