/*
 * Holds a facility that has PMs, with its equipment and its PM type, all fixed at construction.
 * Nothing is checked, so any of the three may be null.
 */
package com.sellara.optical.viking.performance.model.data.common;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;

/**
 * A facility that has PMs, with its equipment and its PM type.
 */
public class PMFacilityData {

    private final EquipmentI equipment;

    private final FacilityI facility;

    private final String pmType;

    public PMFacilityData(EquipmentI equipment, FacilityI facility, String pmType) {
        this.equipment = equipment;
        this.facility = facility;
        this.pmType = pmType;
    }

    public EquipmentI getEquipment() {
        return equipment;
    }

    public FacilityI getFacility() {
        return facility;
    }

    public String getPmType() {
        return pmType;
    }

    /**
     * Shows the facility by its AID, or as "" when there is no facility.
     */
    @Override
    public String toString() {
        return facility == null ? "" : facility.getAID();
    }
}
