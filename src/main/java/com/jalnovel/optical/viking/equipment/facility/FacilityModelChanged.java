package com.jalnovel.optical.viking.equipment.facility;

import com.jalnovel.optical.viking.equipment.EquipmentModelChanged;

import java.util.ArrayList;

/**
 * What changed in the facility model: added, replaced (another rate under the same AID), deleted
 * facilities, and those whose attributes or states changed. Listeners of the equipment model hear
 * it too, and tell it from an equipment change by its type.
 */
public class FacilityModelChanged extends EquipmentModelChanged {

    /**
     * The lists are passed on unchanged. FacilityModel passes an empty list, never null, for a
     * kind with no facilities.
     */
    public FacilityModelChanged(ArrayList added, ArrayList modified, ArrayList deleted, ArrayList attributesChanged) {
        super(added, modified, deleted, attributesChanged);
    }
}
