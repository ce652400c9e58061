/*
 * PhotonicFacility is a FacilityI for one port of a piece of equipment. The constructor builds a
 * VikingId from the photonic rate key, the equipment id and the port number. That id backs getAID,
 * getId, toString, hashCode and equals. Rate questions go to the PhotonicPayloadRate each instance
 * creates. Bandwidth and display mode hold whatever callers set. Attributes, states and the
 * aggregation parent are null, and the facility lists are always new empty lists.
 */
package com.jalnovel.optical.viking.connections.photonic.client;

import com.jalnovel.optical.equipment.Bandwidth;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.equipment.SecondaryStateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.util.VikingId;

import java.util.ArrayList;
import java.util.List;

/**
 * This class defines a Photonic Facility which consists of Photonic
 * payloadId and payloadRate information.
 */
public class PhotonicFacility implements FacilityI {

    /**
     * These are port-type codes. The constructor stores its aPortType argument unchanged in
     * portType and does not check it against them.
     */
    public final static int LINE = 0;
    public final static int RX = 1;
    public final static int TX = 2;

    /**
     * The constructor calls eqp.getId(), so a null aEqp throws NullPointerException there.
     * hashCode also dereferences this field.
     */
    EquipmentI eqp = null;
    int port = -1;

    private ShelfOperationMode mode = ShelfOperationMode.NONE;
    private int family = -99;
    private Bandwidth bandWidth = null;
    /**
     * Field initializers run before the constructor body, so this rate already exists when the
     * constructor reads its key for facId.
     */
    private PhotonicPayloadRate rate = new PhotonicPayloadRate();
    /**
     * This default id is always replaced in the constructor.
     */
    VikingId facId = new VikingId();
    private final int portType;

    public PhotonicFacility(EquipmentI aEqp, int thePort, int aPortType) {
        eqp = aEqp;
        port = thePort;
        // The id text is "<rate key>-<equipment id>-<port>". For example, rate key "R", equipment
        // id "E" and port 5 give "R-E-5".
        facId = new VikingId(rate.getKey() + "-" + eqp.getId().getId() + "-"
                + port, false, true);
        portType = aPortType;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.equipment.FacilityI#getAID()
     */

    public String getAID() {
        return facId.getIdWithType();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.equipment.FacilityI#getAttributes()
     */

    public PropertiesI getAttributes() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.equipment.FacilityI#getBandwidth()
     */

    public Bandwidth getBandwidth() {
        return bandWidth;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.equipment.FacilityI#getFamily()
     */

    public int getFamily() {
        return family;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.equipment.FacilityI#getId()
     */

    public IdI getId() {
        return facId;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.equipment.FacilityI#setBandwidth(com.jalnovel.optical
     * .equipment.Bandwidth)
     */

    @Override
    public void setBandwidth(Bandwidth bwidth) {
        bandWidth = bwidth;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.equipment.FacilityI#getRate()
     */

    public FacilityRateI getRate() {
        // Returns the facility rate held inside the payload rate, not the payload rate itself;
        // getpayloadRate returns that.
        return rate.photonicfacilityRate;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.equipment.FacilityI#getPrimaryState()
     */

    public PrimaryStateI getPrimaryState() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.equipment.FacilityI#getSecondaryState()
     */

    public SecondaryStateI getSecondaryState() {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.equipment.FacilityI#getMode()
     */

    @Override
    public ShelfOperationMode getMode() {
        return mode;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.optical.equipment.FacilityI#setDisplayMode(com.jalnovel.optical
     * .shelf.ShelfOperationMode)
     */

    @Override
    public void setDisplayMode(ShelfOperationMode mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        // getId returns facId, so this shows the display form of the id built in the constructor.
        return ((Id) getId()).getDisplay();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.equipment.FacilityI#getAssociatedFacilites()
     */

    public List getAssociatedFacilites() {
        // A new list is made on each call, so a caller that adds to it does not change this
        // facility.
        return new ArrayList(0);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.jalnovel.optical.equipment.FacilityI#getAvailableGroupFacilities()
     */

    public List getAvailableGroupFacilities() {
        return new ArrayList(0);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.optical.equipment.FacilityI#getAggregationGroupParent()
     */

    public FacilityI getAggregationGroupParent() {
        return null;
    }

    /**
     * 
     * @return int
     */
    public int getPortType() {
        return portType;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.optical.equipment.FacilityI#isPayloadRateSupported(com.jalnovel
     * .optical.equipment.PayloadRateI)
     */

    public boolean isPayloadRateSupported(PayloadRateI rate) {
        // The parameter shadows the rate field. The argument is checked against the facility rate
        // from getRate, not against the payload rate.
        return getRate().isPayloadRateSupported(rate);
    }

    /**
     * 
     * @return PayloadRateI
     */
    public PayloadRateI getpayloadRate() {
        return rate;
    }

    @Override
    public int hashCode() {
        // Adds the hash of the equipment's text to the id hash. Integer overflow wraps silently.
        return (eqp.toString().hashCode()) + (facId.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof PhotonicFacility) {
            PhotonicFacility pFac = (PhotonicFacility) obj;
            // Equipment, id and payload rate must all be non-null and equal on both sides. A null
            // on either side gives false instead of an exception.
            if (eqp != null && pFac.eqp != null && eqp.equals(pFac.eqp)
                    && facId != null && pFac.facId != null
                    && facId.equals(pFac.facId) && rate != null
                    && pFac.rate != null && rate.equals(pFac.rate)) {
                return true;
            }
        }
        return false;
    }
}
