/*
 * Wraps the id, type and response attributes of one piece of equipment and answers queries by
 * delegating: AID and identity to the id, kind, capacity and delete rights to the type, and
 * states, PEC, card type and timing group to named attribute properties. Facilities are not stored
 * here but asked of the facility model on every call, so they follow that model's current content.
 * Filtering by rate, the id lists and hasFacilities all build on that one lookup. Unequipped is
 * derived from the secondary state.
 */
package com.jalnovel.optical.viking.equipment;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityModelI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.equipment.SecondaryStateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;

import java.util.ArrayList;

/**
 * One piece of equipment (card, plug or equipment group) read from RTRV-EQPT: its AID, its type
 * and the attributes of the response line. Its facilities are those the facility model holds for
 * its AID.
 */
public class VikingEquipment implements VikingEquipmentI {

    private final IdI id;
    private final EquipmentTypeI type;
    private final PropertiesI attributes;
    private final FacilityModelI facilityModel;

    public VikingEquipment(IdI id, EquipmentTypeI type, PropertiesI attributes, FacilityModelI facilityModel) {
        this.id = id;
        this.type = type;
        this.attributes = attributes;
        this.facilityModel = facilityModel;
    }

    public PropertiesI getAttributes() {
        return attributes;
    }

    public FacilityI[] getFacilities() {
        // A missing facility model, or a null answer from it, gives an empty array, so the rate
        // filter and hasFacilities can loop without null checks.
        if (facilityModel == null) {
            return new FacilityI[0];
        }
        FacilityI[] facilities = facilityModel.getFacilities(getId());
        return facilities == null ? new FacilityI[0] : facilities;
    }

    public FacilityI[] getFacilities(FacilityRateI rate) {
        ArrayList<FacilityI> result = new ArrayList<FacilityI>();
        for (FacilityI fac : getFacilities()) {
            // A null rate matches nothing, so the result is empty; facilities are matched by rate
            // key, not by rate object.
            if (rate != null && rate.getKey().equals(fac.getRate().getKey())) {
                result.add(fac);
            }
        }
        return result.toArray(new FacilityI[result.size()]);
    }

    public ArrayList getFacilitiesId(FacilityRateI rate) {
        ArrayList<IdI> ids = new ArrayList<IdI>();
        for (FacilityI fac : getFacilities(rate)) {
            ids.add(fac.getId());
        }
        return ids;
    }

    public IdI getId() {
        return id;
    }

    public EquipmentTypeI getType() {
        return type;
    }

    public boolean hasFacilities() {
        return getFacilities().length > 0;
    }

    public boolean isEquipmentGroup() {
        return getType().isEquipmentGroup();
    }

    public boolean querySecondaryState(String state) {
        SecondaryStateI ss = getSecondaryState();
        // No secondary state means no state is present, so the query is false rather than failing.
        return ss != null && ss.contains(state);
    }

    /** The AID type, e.g. TRM or PSFP. */
    public String getEqpBaseString() {
        return id.getType();
    }

    public int getMaxFacilityPorts() {
        return getType().getMaxNumberOfFacilities();
    }

    public int getMaxFacilityPorts(FacilityRateI rate) {
        return getType().getNumberOfFacilities(rate, rate);
    }

    public boolean isUnequipped() {
        // Equipment whose attributes carry no secondary state therefore counts as equipped and is
        // kept by EquipmentModel.getProvisionedEqpTypes.
        return querySecondaryState("UEQ");
    }

    public PrimaryStateI getPrimaryState() {
        return (PrimaryStateI) attributes.getPropertyValue("PRIMARY_STATE");
    }

    public SecondaryStateI getSecondaryState() {
        return (SecondaryStateI) attributes.getPropertyValue("SECONDARY_STATE");
    }

    public boolean canDeleteRemoteEquipment() {
        // Both conditions are needed: a remote type that does not support delete, or a local type
        // that does, gives false.
        return getType().isRemote() && getType().getSupportsDelete();
    }

    public String getAID() {
        // EquipmentModel keys its map by this value, so a second entry with the same AID replaces
        // the first.
        return id.getIdWithType();
    }

    /** The provisioned PEC of the equipment, or null when the NE reported none. */
    public String getEquipmentPEC() {
        Object pec = attributes.getPropertyValue("PROVPEC");
        // PROVPEC may hold a constant or plain text; a constant yields its key, anything else its
        // string form.
        if (pec instanceof ConstantI) {
            return ((ConstantI) pec).getKey();
        }
        return pec == null ? null : pec.toString();
    }

    /** The catalog entry for the provisioned PEC. */
    public EquipmentDescriptionI getEquipmentDescription() {
        return EquipmentCatalog.getPecData(getEquipmentPEC());
    }

    /** The card type (CTYPE) reported by the NE. */
    public Object getCardType() {
        return attributes.getPropertyValue("CTYPE");
    }

    /** The timing group (TMGID) the equipment belongs to, or null. */
    public Object getTimingGroup() {
        return attributes.getPropertyValue("TMGID");
    }

    public String toString() {
        // The string form is the AID, the same value EquipmentModel uses as its map key.
        return getAID();
    }
}
