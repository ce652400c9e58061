package com.jalnovel.optical.viking.equipment.facility;

import com.jalnovel.optical.equipment.Bandwidth;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.equipment.SecondaryStateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.alarms.active.VikingAlarmsAdapter;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingBandwidth;
import com.jalnovel.optical.viking.util.VikingProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * One facility read from an RTRV response: its AID, its rate, the equipment that carries it and
 * the attributes of the response line (states included, under PRIMARY_STATE and SECONDARY_STATE).
 */
public class VikingFacility implements VikingFacilityI {

    private static final String WAVELENGTH = "OCHTXWVLNGTHPROV";

    private final IdI id;
    private final FacilityRateI rate;
    private VikingEquipmentI parentEqp;
    private final FacilityModel facilityModel;
    private final VikingProperties attributes = new VikingProperties();
    private Bandwidth bandwidth;
    private ShelfOperationMode mode = ShelfOperationMode.NONE;

    public VikingFacility(IdI id, FacilityRateI rate, VikingEquipmentI parentEqp, FacilityModel facilityModel) {
        this.id = id;
        this.rate = rate;
        this.parentEqp = parentEqp;
        this.facilityModel = facilityModel;
    }

    public PropertiesI getAttributes() {
        return attributes;
    }

    public Bandwidth getBandwidth() {
        // Built from the rate on first use and kept. setBandwidth(null) makes the next call build
        // it again.
        if (bandwidth == null) {
            bandwidth = new VikingBandwidth(rate);
        }
        return bandwidth;
    }

    public void setBandwidth(Bandwidth bandwidth) {
        this.bandwidth = bandwidth;
    }

    public int getFamily() {
        // -1, the same value an unknown rate name gets as its family.
        return rate == null ? -1 : rate.getFamily();
    }

    public IdI getId() {
        return id;
    }

    public String getAID() {
        // The id with its type: the key FacilityModel keeps a facility under, unless it is AD,
        // ADJ-TX or ADJ-RX.
        return id.getIdWithType();
    }

    public FacilityRateI getRate() {
        return rate;
    }

    public PrimaryStateI getPrimaryState() {
        // The attribute must hold a PrimaryStateI when present, otherwise the cast throws. The
        // same holds for SECONDARY_STATE.
        return (PrimaryStateI) attributes.getPropertyValue("PRIMARY_STATE");
    }

    public SecondaryStateI getSecondaryState() {
        return (SecondaryStateI) attributes.getPropertyValue("SECONDARY_STATE");
    }

    public ShelfOperationMode getMode() {
        return mode;
    }

    /** Shows the facility, and its rate, in the given mode (e.g. the PORTMODE of the facility). */
    public void setDisplayMode(ShelfOperationMode operationMode) {
        mode = operationMode;
        // Each facility holds its own rate clone, so the mode set here stays with this facility's
        // rate.
        if (rate instanceof Constant) {
            ((Constant) rate).setDisplayMode(operationMode);
        }
    }

    /** The other facilities the model holds on the same port. */
    public List getAssociatedFacilites() {
        List<FacilityI> result = new ArrayList<FacilityI>();
        if (facilityModel != null) {
            // Exact match: same id only. This facility is left out by identity, not by equals.
            for (FacilityI fac : facilityModel.getFacs(id, true)) {
                if (fac != this) {
                    result.add(fac);
                }
            }
        }
        return result;
    }

    public List getAvailableGroupFacilities() {
        // Always empty, a new list each call.
        return new ArrayList(0);
    }

    /** The model keeps no aggregation groups of facilities. */
    public FacilityI getAggregationGroupParent() {
        return null;
    }

    public boolean isPayloadRateSupported(PayloadRateI payloadRate) {
        return rate != null && rate.isPayloadRateSupported(payloadRate);
    }

    /** The equipment name followed by the channel id of the wavelength the facility transmits, when it has one. */
    public String getChannelIdAID(String aid) {
        // The aid is returned unchanged when the facility has no wavelength attribute.
        Object wavelength = attributes.getPropertyValue(WAVELENGTH);
        if (wavelength == null) {
            return aid;
        }
        String key = wavelength instanceof ConstantI ? ((ConstantI) wavelength).getKey() : wavelength.toString();
        String channelId = VikingAlarmsAdapter.resourcesForChnlNo.getStringSafely(key);
        // A result that is null or equal to the key counts as no channel id. The check on aid
        // keeps the id from being appended twice.
        if (channelId == null || channelId.equals(key) || aid.contains(channelId)) {
            return aid;
        }
        return aid + channelId;
    }

    public VikingEquipmentI getParentEqp() {
        return parentEqp;
    }

    public void setParentEqp(VikingEquipmentI parentEqp) {
        this.parentEqp = parentEqp;
    }

    public String toString() {
        // The display must start with the type text. E.g. type ADJ, display ADJ-1-5-1 and rate
        // ADJ-TX give ADJ-TX-1-5-1.
        if (rate != null && id.getType() != null && ("ADJ-TX".equals(rate.getKey()) || "ADJ-RX".equals(rate.getKey()))) {
            // the transmit and receive sides of an adjacency share its AID: each is named by its rate
            return rate.getKey() + id.getDisplay().substring(id.getType().length());
        }
        return id.getDisplay();
    }
}
