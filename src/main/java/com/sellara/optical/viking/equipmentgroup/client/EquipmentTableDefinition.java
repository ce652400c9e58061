package com.sellara.optical.viking.equipmentgroup.client;

import com.sellara.optical.viking.facilityGroup.client.FacilityTableDefinition;
import com.jalnovel.optical.viking.Viking;

/**
 * The member equipment table: the equipment parameters the network element displays, the unit
 * column as a link; the facility group view defines its table the same way.
 */
public class EquipmentTableDefinition extends FacilityTableDefinition {

    /**
     * Adds nothing to the facility group table; the viking is passed on unchanged.
     */
    public EquipmentTableDefinition(Viking viking) {
        super(viking);
    }
}
