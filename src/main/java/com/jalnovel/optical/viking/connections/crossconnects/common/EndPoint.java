package com.jalnovel.optical.viking.connections.crossconnects.common;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PayloadIdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.connections.common.ConnectionEndPoint;

/**
 * An end point of a cross-connect: the facility, its payload id (null for a whole port), the
 * connection rate and the parent equipment.
 */
public class EndPoint extends ConnectionEndPoint {

    public EndPoint(EquipmentI eqp, FacilityI fac, PayloadIdI pldId, PayloadRateI rate) {
        super(eqp, fac, pldId, rate);
    }

    /**
     * An end point read from a cross-connect AID. The protection of its facility and the AU
     * mapping are already reflected in the payload id the caller built, so they are not kept.
     */
    public EndPoint(EquipmentI eqp, FacilityI fac, PayloadIdI pldId, PayloadRateI rate, boolean blsr,
            boolean fourFiberBlsr, boolean upsr, boolean onePlusOne, boolean au3Mapped, boolean auMappedSupported) {
        // The protection and mapping flags are dropped, so two end points built from the same ids
        // are the same whatever flags were passed.
        this(eqp, fac, pldId, rate);
    }

    /** The AID of the end point's payload: its facility's AID, and the payload's where it has one. */
    @Override
    public String getPayloadAID() {
        return getAID();
    }

    /** Marks the end point's payload as used on its facility in the given direction. */
    public void markBandwidth(int direction) {
        // Needs a facility, since a null fac throws NullPointerException. The direction is a
        // Bandwidth direction, such as the one CrossConnectType.getDirection gives for this side.
        fac.getBandwidth().setUsed(getPayloadId(), getPayloadRate(), direction, true);
    }
}
