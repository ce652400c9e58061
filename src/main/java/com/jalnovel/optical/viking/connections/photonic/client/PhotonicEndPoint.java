package com.jalnovel.optical.viking.connections.photonic.client;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PayloadIdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.connections.common.ConnectionEndPoint;

/**
 * An end point of a photonic connection: the payload id of the end point is its wavelength.
 */
public class PhotonicEndPoint extends ConnectionEndPoint {

    public PhotonicEndPoint(EquipmentI eqp, FacilityI fac, PayloadIdI wavelength, PayloadRateI rate) {
        super(eqp, fac, wavelength, rate);
    }

    public PayloadIdI getWavelength() {
        return getPayloadId();
    }

    public PayloadRateI getRate() {
        return getPayloadRate();
    }

    /**
     * Marks the wavelength as used on the facility in the given direction.
     */
    public void markBandwidth(int direction) {
        // A source use adds to the facility's source count, so each mark needs a matching free
        // before the wavelength shows as free again.
        fac.getBandwidth().setUsed(getPayloadId(), getPayloadRate(), direction, true);
    }

    /**
     * @return the AID of the payload of the end point: the AID of its facility with the
     *         wavelength (<code>OCH-1-2-8-153033</code>), as the connection commands name it
     */
    public String getPayloadAid() {
        // This AID names the facility together with the wavelength, as the connection commands
        // need.
        return getAID();
    }
}
