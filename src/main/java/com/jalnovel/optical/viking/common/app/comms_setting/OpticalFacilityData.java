/*
 * Holds the AID of one facility and an optional carrier. The AID is either the FacilityI found in
 * the product's facility model or the raw value, and getTl1AID turns either form back into TL1 AID
 * text.
 */
package com.jalnovel.optical.viking.common.app.comms_setting;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;

/**
 * Comms settings that belong to one facility. The AID is held as the facility object when the
 * facility model of the product knows it, else as the AID given.
 */
public class OpticalFacilityData {

    /**
     * Either a FacilityI, a String AID, or whatever object the second constructor was given; may
     * be null.
     */
    private final Object aidObject;

    /**
     * Not final because the first constructor leaves it unset, so it stays null there.
     */
    private PARAM_LLSDCC_CARRIER carrier;

    public OpticalFacilityData(String aid, Viking product) {
        this.aidObject = findFacility(aid, product);
    }

    public OpticalFacilityData(Object aid, PARAM_LLSDCC_CARRIER carrier) {
        this.aidObject = aid;
        this.carrier = carrier;
    }

    /**
     * A null AID or product returns the AID itself, and an AID the model does not know also comes
     * back unchanged, so the caller keeps the text rather than null.
     */
    static Object findFacility(String aid, Viking product) {
        if (aid == null || product == null) {
            return aid;
        }
        FacilityI fac = product.getShelfModel().getEquipmentModel().getFacilityModel().getFacility(aid);
        return fac != null ? fac : aid;
    }

    /**
     * A FacilityI gives its own AID, any other object gives its toString, and null stays null.
     */
    static String toTl1Aid(Object aid) {
        if (aid instanceof FacilityI) {
            return ((FacilityI) aid).getAID();
        }
        return aid == null ? null : aid.toString();
    }

    public Object getAIDObject() {
        return this.aidObject;
    }

    /**
     * Null when the AID was kept as text instead of being resolved to a facility.
     */
    public FacilityI getFacility() {
        return this.aidObject instanceof FacilityI ? (FacilityI) this.aidObject : null;
    }

    public String getTl1AID() {
        return toTl1Aid(this.aidObject);
    }

    public PARAM_LLSDCC_CARRIER getCarrier() {
        return this.carrier;
    }
}
