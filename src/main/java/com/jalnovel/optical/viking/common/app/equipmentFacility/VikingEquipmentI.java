package com.jalnovel.optical.viking.common.app.equipmentFacility;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentDescriptionI;

/**
 * A piece of equipment on this platform: the generic equipment with its PEC and its catalog entry.
 */
public interface VikingEquipmentI extends EquipmentI {

    /**
     * The PEC of the equipment as text.
     */
    String getEquipmentPEC();

    EquipmentDescriptionI getEquipmentDescription();
}
