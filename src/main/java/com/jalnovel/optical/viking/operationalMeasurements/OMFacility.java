package com.jalnovel.optical.viking.operationalMeasurements;

import com.jalnovel.optical.equipment.FacilityI;

/**
 * A facility whose operational measurements are shown, with whether its card is a packet ring
 * (RPR) card.
 */
public class OMFacility {

    private final FacilityI facility;
    private final boolean eqptRPR;

    /**
     * Whether the card is RPR is fixed here and never recomputed.
     */
    public OMFacility(FacilityI facility, boolean eqptRPR) {
        this.facility = facility;
        this.eqptRPR = eqptRPR;
    }

    public FacilityI getFacility() {
        return facility;
    }

    /**
     * Both this and toString delegate to the facility, so it must not be null.
     */
    public String getAid() {
        return facility.getAID();
    }

    public boolean isEqptRPR() {
        return eqptRPR;
    }

    public String toString() {
        return facility.toString();
    }
}
