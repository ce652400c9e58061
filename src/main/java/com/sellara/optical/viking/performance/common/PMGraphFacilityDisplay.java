package com.sellara.optical.viking.performance.common;

import com.jalnovel.optical.equipment.FacilityI;

/**
 * A facility as the graph views list it: the facility, shown by the text it was given. Two
 * entries are equal when they show the same facility.
 */
public class PMGraphFacilityDisplay {

    private final FacilityI facility;
    private final String display;

    public PMGraphFacilityDisplay(FacilityI facility, String display) {
        this.facility = facility;
        this.display = display;
    }

    public FacilityI getFacility() {
        return facility;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses only the facility's AID, so entries with different display text for the
        // same facility are equal. A null facility fails here.
        return obj instanceof PMGraphFacilityDisplay
                && facility.getAID().equals(((PMGraphFacilityDisplay) obj).facility.getAID());
    }

    @Override
    public int hashCode() {
        // Hashes the AID to stay consistent with equals.
        return facility.getAID().hashCode();
    }

    @Override
    public String toString() {
        return display;
    }
}
