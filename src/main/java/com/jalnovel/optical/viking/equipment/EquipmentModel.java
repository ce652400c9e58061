package com.jalnovel.optical.viking.equipment;

import com.jalnovel.common.model.CommonModel;
import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.facility.FacilityModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.util.VikingId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The equipment of one network element, keyed by AID. RTRV-EQPT responses are merged in through
 * addEquipment, and listeners hear which equipment was added, replaced or changed. The model owns
 * the facility model of the same element and the adapter to its self-description.
 */
public class EquipmentModel extends CommonModel implements EquipmentModelI {

    /**
     * Attribute key for the provisioning mode. getMode reads it from the equipment first, then
     * from its carrier.
     */
    private static final String PROVMODE = "PROVMODE";

    /**
     * Keyed by AID. A replaced AID keeps its first position, because a put on an existing key does
     * not change the order of a LinkedHashMap. Every read and write locks this map.
     */
    private final Map<String, VikingEquipmentI> equipment = new LinkedHashMap<String, VikingEquipmentI>();

    private final EquipmentAdapter adapter;

    private final FacilityModel facilityModel;

    private final OTNDataWrapper otnDataWrapper;

    private String provpec;

    /**
     * Guarded by the equipment map's lock, like the map itself.
     */
    private boolean rtrvEqptCompleted;

    public EquipmentModel(Viking viking, VikingShelfModel shelfModel) {
        super(viking);
        // The adapter must exist before the OTN data wrapper, which is built from it.
        adapter = new EquipmentAdapter(viking, shelfModel);
        otnDataWrapper = new OTNDataWrapper(adapter);
        facilityModel = new FacilityModel(viking, this);
    }

    public EquipmentAdapter getAdapter() {
        return adapter;
    }

    public OTNDataWrapper getOTNDataWrapper() {
        return otnDataWrapper;
    }

    public FacilityModel getFacilityModel() {
        return facilityModel;
    }

    /**
     * Merges retrieved equipment into the model: a new AID is added, an AID held with another type
     * is replaced, and one held with the same type takes the new attributes. Listeners are told of
     * each kind of change in one event.
     */
    public void addEquipment(List<VikingEquipmentI> eqpList) {
        // These are ArrayLists because EquipmentModelChanged takes ArrayLists and clones them.
        ArrayList<VikingEquipmentI> added = new ArrayList<VikingEquipmentI>();
        ArrayList<VikingEquipmentI> modified = new ArrayList<VikingEquipmentI>();
        ArrayList<VikingEquipmentI> attributesChanged = new ArrayList<VikingEquipmentI>();
        synchronized (equipment) {
            for (VikingEquipmentI eqp : eqpList) {
                // The AID is the key. If one list holds the same AID twice, the second entry is
                // judged against the first, and both end up in the event.
                VikingEquipmentI old = equipment.put(eqp.getAID(), eqp);
                if (old == null) {
                    added.add(eqp);
                } else if (old.getType().getKey().equals(eqp.getType().getKey())) {
                    attributesChanged.add(eqp);
                } else {
                    modified.add(eqp);
                }
            }
            // This is set even for an empty list. Equipment that is missing from the list is never
            // removed here.
            rtrvEqptCompleted = true;
        }
        // The event fires after the lock is released, so listeners never run while holding the
        // map's monitor. No event fires when nothing changed. The deleted list is always empty.
        if (!added.isEmpty() || !modified.isEmpty() || !attributesChanged.isEmpty()) {
            fireModelChanged(new EquipmentModelChanged(added, modified, new ArrayList(), attributesChanged));
        }
    }

    public Collection<VikingEquipmentI> getData() {
        synchronized (equipment) {
            // Returns a snapshot, so callers iterate without the lock and never see a concurrent
            // put.
            return new ArrayList<VikingEquipmentI>(equipment.values());
        }
    }

    /** The equipment of one shelf. */
    public Collection<VikingEquipmentI> getData(int shelf) {
        List<VikingEquipmentI> result = new ArrayList<VikingEquipmentI>();
        for (VikingEquipmentI eqp : getData()) {
            if (eqp.getId().getShelfId() == shelf) {
                result.add(eqp);
            }
        }
        return result;
    }

    public Collection<VikingEquipmentI> getCurrentData() {
        return getData();
    }

    public Collection<VikingEquipmentI> getCurrentData(int shelf) {
        return getData(shelf);
    }

    /** The cards and plugs of one shelf, without equipment groups, for the shelf level view. */
    public List<VikingEquipmentI> getDataForSLV(int shelf) {
        List<VikingEquipmentI> result = new ArrayList<VikingEquipmentI>();
        for (VikingEquipmentI eqp : getData(shelf)) {
            if (!eqp.isEquipmentGroup()) {
                result.add(eqp);
            }
        }
        return result;
    }

    /** The shelves that hold equipment, in ascending order. */
    public Set<Integer> getSupportedShelves() {
        // The TreeSet sorts the shelves and merges duplicates.
        Set<Integer> shelves = new TreeSet<Integer>();
        for (VikingEquipmentI eqp : getData()) {
            shelves.add(eqp.getId().getShelfId());
        }
        return shelves;
    }

    /**
     * The equipment with the given id; for a port or a payload of a port, the equipment that holds
     * it: the plug of the port, or else the card in its slot.
     */
    public VikingEquipmentI findEquipment(IdI id) {
        List<IdI> holders = new ArrayList<IdI>();
        holders.add(id);
        // Only a port or something under a port has holders other than itself.
        if (id.getPort() > 0) {
            // This builds the plug's AID from shelf, slot and port, e.g. shelf 1, slot 3, port 2
            // gives "1-3-2".
            holders.add(new VikingId(id.getShelfId() + "-" + id.getSlotString() + "-" + id.getPort(), false, true));
            holders.add(VikingId.getSlotId(id));
        }
        // Holders are tried in order: the exact id, then the plug, then the slot's card. Equipment
        // groups are never returned.
        for (IdI holder : holders) {
            for (VikingEquipmentI eqp : getData()) {
                if (!eqp.isEquipmentGroup() && eqp.getId().equals(holder)) {
                    return eqp;
                }
            }
        }
        return null;
    }

    public EquipmentI findEquipment(CircuitPackI pec) {
        return findEquipment(pec.getId());
    }

    /** The equipment that carries the facility: of those it lies under, the innermost (a plug, not its shelf). */
    public VikingEquipmentI findEquipment(FacilityI facility) {
        VikingEquipmentI found = null;
        for (VikingEquipmentI eqp : getData()) {
            for (FacilityI fac : eqp.getFacilities()) {
                if (fac.getAID().equals(facility.getAID())
                        && (found == null || eqp.getId().getValue().length > found.getId().getValue().length)) {
                    found = eqp;
                }
            }
        }
        return found;
    }

    /**
     * The equipment, group or not, with the given id; for a port or a sub-port that holds no
     * equipment of its own, the plug of the port, or else the card in its slot, which carries its
     * facilities.
     */
    public VikingEquipmentI findCurrentEquipment(IdI id) {
        for (VikingEquipmentI eqp : getData()) {
            if (eqp.getId().equals(id)) {
                return eqp;
            }
        }
        // Unlike the loop above, this fallback skips equipment groups, and it is used only for ids
        // with a port.
        return id.getPort() > 0 ? findEquipment(id) : null;
    }

    public EquipmentI findEquipmentGrp(IdI id) {
        for (VikingEquipmentI eqp : getData()) {
            if (eqp.isEquipmentGroup() && eqp.getId().equals(id)) {
                return eqp;
            }
        }
        return null;
    }

    public EquipmentI getEquipmentGroup(IdI id) {
        return findEquipmentGrp(id);
    }

    public boolean isEqGrpSupported() {
        for (VikingEquipmentI eqp : getData()) {
            if (eqp.isEquipmentGroup()) {
                return true;
            }
        }
        return false;
    }

    /** The equipment whose id matches the facility id, else its carrier. */
    public EquipmentI findEquipmentforFac(IdI id) {
        EquipmentI eqp = findEquipment(id);
        return eqp != null ? eqp : getCarrierEquipment(id);
    }

    /** The equipment with the given id when its type retrieves its facilities on its plugs. */
    public EquipmentI rtrvEqptSupportsPluggableFacs(IdI id) {
        for (VikingEquipmentI eqp : getData()) {
            // Types of any other class never match.
            if (eqp.getId().equals(id) && eqp.getType() instanceof VikingEquipmentType
                    && ((VikingEquipmentType) eqp.getType()).getEqptSupportsPluggableFacility()) {
                return eqp;
            }
        }
        return null;
    }

    /** All equipment in the slot of the id (the card, its modules and plugs). */
    public VikingEquipmentI[] getEquipmentforSlot(IdI id) {
        return getEquipmentforSlot(id, true);
    }

    /** The equipment in the slot of the id, its plugs only when asked for. */
    public VikingEquipmentI[] getEquipmentforSlot(IdI id, boolean pluggables) {
        List<VikingEquipmentI> result = new ArrayList<VikingEquipmentI>();
        for (VikingEquipmentI eqp : getData()) {
            IdI eqpId = eqp.getId();
            if (eqpId.getShelfId() == id.getShelfId() && eqpId.getSlot() == id.getSlot()
                    && (pluggables || !eqp.getType().isPluggable())) {
                result.add(eqp);
            }
        }
        return result.toArray(new VikingEquipmentI[result.size()]);
    }

    /** The equipment in the subslot of the id. */
    public EquipmentI[] getEquipmentforSubSlot(IdI id) {
        List<EquipmentI> result = new ArrayList<EquipmentI>();
        for (EquipmentI eqp : getEquipmentforSlot(id)) {
            // Equipment with subslot 0 matches only an id whose subslot is also 0.
            if (eqp.getId().getSubSlotForRelease11AndAbove() == id.getSubSlotForRelease11AndAbove()) {
                result.add(eqp);
            }
        }
        return result.toArray(new EquipmentI[result.size()]);
    }

    public EquipmentI[] getEquipmentByShelf(int shelf, int slot) {
        List<EquipmentI> result = new ArrayList<EquipmentI>();
        for (VikingEquipmentI eqp : getData(shelf)) {
            if (eqp.getId().getSlot() == slot) {
                result.add(eqp);
            }
        }
        return result.toArray(new EquipmentI[result.size()]);
    }

    /** The equipment in the slot (its callers pass a slot number): the card first, then its plugs. */
    public EquipmentI[] getEquipment(int slot) {
        List<EquipmentI> result = new ArrayList<EquipmentI>();
        for (VikingEquipmentI eqp : getData()) {
            // This matches the slot on every shelf. The order is the model's insertion order.
            if (eqp.getId().getSlot() == slot) {
                result.add(eqp);
            }
        }
        return result.toArray(new EquipmentI[result.size()]);
    }

    /**
     * The card that carries the entity of the id: for a plug or facility on a port, the card (or,
     * with a subslot, the module) in its slot; for a card, the card itself. Found by position
     * alone, so that no equipment type has to be asked.
     */
    public VikingEquipmentI getCarrierEquipment(IdI id) {
        int subSlot = id.getSubSlotForRelease11AndAbove();
        int port = id.getPort();
        VikingEquipmentI card = null;
        for (VikingEquipmentI eqp : getData()) {
            IdI eqpId = eqp.getId();
            // Skips equipment groups (String.valueOf turns a null type into "null"), other shelves
            // and slots, and anything on a port, such as plugs.
            if (String.valueOf(eqpId.getType()).startsWith("EQPTGRP") || eqpId.getShelfId() != id.getShelfId()
                    || eqpId.getSlot() != id.getSlot() || eqpId.getPort() != 0) {
                continue;
            }
            int eqpSubSlot = eqpId.getSubSlotForRelease11AndAbove();
            // A module is returned only when the id has both a subslot and a port. Otherwise the
            // card with subslot 0 is kept; if several exist, the last one wins.
            if (subSlot > 0 && port > 0 && eqpSubSlot == subSlot) {
                return eqp;
            }
            if (eqpSubSlot == 0) {
                card = eqp;
            }
        }
        // Null when the slot holds no card.
        return card;
    }

    /** The provisioning mode (PROVMODE) of the equipment, or of its carrier when it has none. */
    public String getMode(EquipmentI eqp) {
        Object mode = eqp.getAttributes().getPropertyValue(PROVMODE);
        if (mode == null) {
            VikingEquipmentI carrier = getCarrierEquipment(eqp.getId());
            // When the carrier is the equipment itself, its attributes were already read.
            if (carrier != null && carrier != eqp) {
                mode = carrier.getAttributes().getPropertyValue(PROVMODE);
            }
        }
        // A constant gives its key, anything else its string form.
        if (mode instanceof ConstantI) {
            return ((ConstantI) mode).getKey();
        }
        return mode == null ? null : mode.toString();
    }

    /** The type of equipment that an AID of this kind has on its shelf, or null. */
    public EquipmentTypeI findEquipmentType(IdI id) {
        return adapter.findEqpType(id.getType(), null, id.getShelfId());
    }

    /** The payload rates that the facilities of this element can be provisioned with. */
    public List<ConstantI> getProvisionablePayloads() {
        return adapter.getProvisionablePayloads();
    }

    /** The facility rates that the equipment held now can carry. */
    public FacilityRateI[] getCurrentFacilityRetrievalRates() {
        Set<FacilityRateI> rates = new LinkedHashSet<FacilityRateI>();
        for (VikingEquipmentI eqp : getData()) {
            for (FacilityRateI rate : eqp.getType().getAssociatedFacilityRate()) {
                rates.add(rate);
            }
        }
        return rates.toArray(new FacilityRateI[rates.size()]);
    }

    /** The types of the provisioned (equipped) equipment. */
    public Collection getProvisionedEqpTypes() {
        Set<EquipmentTypeI> types = new LinkedHashSet<EquipmentTypeI>();
        for (VikingEquipmentI eqp : getData()) {
            if (!eqp.isUnequipped()) {
                types.add(eqp.getType());
            }
        }
        return types;
    }

    /** The type keys of the provisioned (equipped) equipment of one shelf. */
    public Collection<String> getProvisionedEqpTypes(int shelf) {
        Set<String> types = new LinkedHashSet<String>();
        for (VikingEquipmentI eqp : getData(shelf)) {
            if (!eqp.isUnequipped()) {
                types.add(eqp.getType().getKey());
            }
        }
        return types;
    }

    /** The parameters for adding ("ADD") or editing ("EDIT") equipment of the given AID type. */
    public List getEquipmentParameters(String objectFamily, String objectType, String correlationid) {
        return adapter.getEquipmentParameters(objectFamily, objectType, correlationid);
    }

    /** The columns of the facility table of the equipment for the given rate. */
    public List getFacilityColumnData(EquipmentI eqp, FacilityRateI rate, String subset) {
        List columns = otnDataWrapper.getFacilityDisplayParameters(eqp, rate, subset);
        // When the OTN wrapper has no columns for this equipment, the generic columns for the rate
        // are used.
        return columns != null ? adapter.toConstants(columns) : adapter.getFacilityColumnData(rate, null, subset);
    }

    /** The columns of the facility table for the given rate on a shelf of the given type. */
    public List getFacilityColumnData(FacilityRateI rate, String shelfType, String subset) {
        return adapter.getFacilityColumnData(rate, shelfType, subset);
    }

    /** Whether OSRP line information can be shown for facilities of the rate on the equipment. */
    public boolean isOsrpLineInfoSupported(EquipmentI eqp, FacilityRateI rate, boolean isOtn) {
        return adapter.isOsrpLineInfoSupported(eqp.getType().getKey(), rate.getKey(), isOtn);
    }

    /**
     * Whether the equipment of the member shelf is managed here: a shelf the member shelf model
     * knows, or any shelf while that model is not populated.
     */
    public boolean isMemberShelfSupported(int shelfId, Viking viking) {
        // With any other kind of shelf model, every shelf is accepted.
        if (!(viking.getShelfModel() instanceof ShelfModel)) {
            return true;
        }
        MemberShelfModel members = ((ShelfModel) viking.getShelfModel()).getMemberShelfModel();
        return members == null || !members.isPopulated() || members.getMemberShelf(shelfId) != null;
    }

    /** The TL1 AID of an end point shown with its subport as a dash-separated field. */
    public String getAidwithSubPort(String aid) {
        // Linear scan. The input comes back unchanged when no facility's id matches it.
        for (Object fac : facilityModel.getData()) {
            if (aid.equals(((FacilityI) fac).getId().toString())) {
                return ((FacilityI) fac).getAID();
            }
        }
        return aid;
    }

    /** The display form of a TL1 AID, the subport shown as a field of its own. */
    public String parseAidwithSubport(String aid) {
        for (Object fac : facilityModel.getData()) {
            if (aid.equals(((FacilityI) fac).getAID())) {
                return ((FacilityI) fac).getId().toString();
            }
        }
        return aid;
    }

    public void setProvpec(String provpec) {
        this.provpec = provpec;
    }

    /** True once an RTRV-EQPT response has been merged into the model. */
    public boolean isRtrvEqptCmplted() {
        // Read under the same lock that addEquipment writes it under.
        synchronized (equipment) {
            return rtrvEqptCompleted;
        }
    }

    /**
     * Uses this object's monitor, not the map's, and is paired with waitTillModelPopulated.
     */
    public synchronized void setModelPopulated(boolean aFlag) {
        super.setModelPopulated(aFlag);
        notifyAll();
    }

    /** Blocks the calling thread until a refresh has populated the model. */
    public synchronized void waitTillModelPopulated() {
        // The loop re-checks after each wake-up, so a spurious wake-up does not return early.
        while (!isPopulated()) {
            try {
                wait();
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and returns, possibly before population. Callers
                // should check isPopulated.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
