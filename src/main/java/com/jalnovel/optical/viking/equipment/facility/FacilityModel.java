package com.jalnovel.optical.viking.equipment.facility;

import com.jalnovel.common.model.CommonModel;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityModelI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.EquipmentModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The facilities of one network element, keyed by AID. RTRV responses are merged in through
 * addFacility and DLT completions taken out through deleteFac; each change is told to the
 * listeners of this model and of the equipment model as a FacilityModelChanged. An AD facility
 * shares the AID of the facility it describes, so it is kept per layer under its own key; the
 * transmit and receive facilities of an adjacency (ADJ-TX, ADJ-RX) share its AID too, and are
 * kept under their rate.
 */
public class FacilityModel extends CommonModel implements FacilityModelI {

    private static final String AD = "AD";

    private static final String LAYER = "LAYER";

    private final Map<String, FacilityI> facilities = new LinkedHashMap<String, FacilityI>();

    private final EquipmentModel equipmentModel;

    public FacilityModel(Viking viking, EquipmentModel equipmentModel) {
        super(viking);
        this.equipmentModel = equipmentModel;
    }

    private static boolean isAD(FacilityI fac) {
        return fac.getRate() != null && AD.equals(fac.getRate().getKey());
    }

    private static String adKey(String aid, Object layer) {
        // A layer given as a constant is keyed by its key, and any other layer by its text. For
        // example, layer key L and AID X give "AD_L_X".
        return AD + "_" + (layer instanceof ConstantI ? ((ConstantI) layer).getKey() : layer) + "_" + aid;
    }

    private static String keyOf(FacilityI fac) {
        if (fac.getRate() != null && ("ADJ-TX".equals(fac.getRate().getKey()) || "ADJ-RX".equals(fac.getRate().getKey()))) {
            // The transmit and receive adjacencies share their AID, so each is kept under
            // "ADJ-TX_" or "ADJ-RX_" followed by the AID.
            return fac.getRate().getKey() + "_" + fac.getAID();
        }
        return isAD(fac) ? adKey(fac.getAID(), fac.getAttributes().getPropertyValue(LAYER)) : fac.getAID();
    }

    /**
     * Merges retrieved facilities into the model: a new AID is added, one held with another rate
     * is replaced, and one held with the same rate takes the new attributes.
     */
    public void addFacility(Collection facs) {
        ArrayList<FacilityI> added = new ArrayList<FacilityI>();
        ArrayList<FacilityI> modified = new ArrayList<FacilityI>();
        ArrayList<FacilityI> attributesChanged = new ArrayList<FacilityI>();
        synchronized (facilities) {
            for (Object o : facs) {
                FacilityI fac = (FacilityI) o;
                // A facility already held under the same key is replaced.
                FacilityI old = facilities.put(keyOf(fac), fac);
                if (old == null) {
                    added.add(fac);
                } else if (old.getRate() == null ? fac.getRate() == null
                        : fac.getRate() != null && old.getRate().getKey().equals(fac.getRate().getKey())) {
                    attributesChanged.add(fac);
                } else {
                    modified.add(fac);
                }
            }
        }
        // The model is marked populated even when facs is empty. A change is fired only when one
        // was found.
        setModelPopulated(true);
        // Listeners are told after the lock is released, so they can read the model from their
        // callbacks.
        fireChanged(added, modified, new ArrayList<FacilityI>(), attributesChanged);
    }

    /** Takes the facilities of the AIDs out of the model. */
    public void deleteFac(List aids) {
        ArrayList<FacilityI> deleted = new ArrayList<FacilityI>();
        synchronized (facilities) {
            for (Object aid : aids) {
                // Any AID object is keyed by its text. AD facilities are kept under other keys and
                // are removed only through deleteADFac.
                FacilityI fac = facilities.remove(aid.toString());
                if (fac != null) {
                    deleted.add(fac);
                }
                // The adjacency facilities of the AID go with it.
                for (String rate : new String[] {"ADJ-TX", "ADJ-RX"}) {
                    FacilityI adj = facilities.remove(rate + "_" + aid);
                    if (adj != null) {
                        deleted.add(adj);
                    }
                }
            }
        }
        fireChanged(new ArrayList<FacilityI>(), new ArrayList<FacilityI>(), deleted, new ArrayList<FacilityI>());
    }

    /** Takes the AD facilities of the AIDs, of every layer, out of the model. */
    public void deleteADFac(List aids) {
        ArrayList<FacilityI> deleted = new ArrayList<FacilityI>();
        synchronized (facilities) {
            Iterator<FacilityI> i = facilities.values().iterator();
            while (i.hasNext()) {
                FacilityI fac = i.next();
                // Every layer's AD facility for an AID is removed.
                if (isAD(fac) && aids.contains(fac.getAID())) {
                    i.remove();
                    deleted.add(fac);
                }
            }
        }
        fireChanged(new ArrayList<FacilityI>(), new ArrayList<FacilityI>(), deleted, new ArrayList<FacilityI>());
    }

    private void fireChanged(ArrayList added, ArrayList modified, ArrayList deleted, ArrayList attributesChanged) {
        // When nothing changed, no event is fired.
        if (added.isEmpty() && modified.isEmpty() && deleted.isEmpty() && attributesChanged.isEmpty()) {
            return;
        }
        FacilityModelChanged change = new FacilityModelChanged(added, modified, deleted, attributesChanged);
        // This model's listeners hear of the change before those of the equipment model.
        fireModelChanged(change);
        equipmentModel.fireModelChanged(change);
    }

    public Collection<FacilityI> getData() {
        synchronized (facilities) {
            // The copy is taken under the lock, so callers iterate without holding it.
            return new ArrayList<FacilityI>(facilities.values());
        }
    }

    /** The facilities of one shelf. */
    public Collection<FacilityI> getData(int shelf) {
        List<FacilityI> result = new ArrayList<FacilityI>();
        for (FacilityI fac : getData()) {
            // Every held facility must have an id.
            if (fac.getId().getShelfId() == shelf) {
                result.add(fac);
            }
        }
        return result;
    }

    /** The facilities provisioned on one shelf. */
    public Collection<FacilityI> getProvisionedFacilities(int shelf) {
        return getData(shelf);
    }

    /** The facility of the TL1 AID; an AD facility only when no other holds the AID. */
    public FacilityI getFacility(String aid) {
        if (aid == null) {
            return null;
        }
        synchronized (facilities) {
            FacilityI fac = facilities.get(aid);
            if (fac != null) {
                return fac;
            }
        }
        // When no facility is held under the AID itself, the first facility with that AID is
        // returned, such as an AD or adjacency facility.
        for (FacilityI fac : getData()) {
            if (aid.equals(fac.getAID())) {
                return fac;
            }
        }
        return null;
    }

    /** The AD facility of the AID on the layer. */
    public FacilityI getMatchedADFacility(String aid, String layer) {
        synchronized (facilities) {
            // The layer text must equal the layer key used when the facility was added.
            return facilities.get(adKey(aid, layer));
        }
    }

    public FacilityI[] getFacilities(int aFacilityFamily) {
        List<FacilityI> result = new ArrayList<FacilityI>();
        for (FacilityI fac : getData()) {
            if (fac.getFamily() == aFacilityFamily) {
                result.add(fac);
            }
        }
        return result.toArray(new FacilityI[result.size()]);
    }

    /** The facilities on the shelf, slot and port (so far as given) of the id, e.g. all of a card's. */
    public FacilityI[] getFacilities(IdI id) {
        return getFacs(id, false);
    }

    public FacilityI[] getCurrentFacilities(IdI id) {
        return getFacs(id, false);
    }

    /**
     * The facilities whose id is the given id (any type), or, when not exact, whose id lies under
     * it: same shelf and the numbers of the given id leading theirs.
     */
    public FacilityI[] getFacs(IdI id, boolean exact) {
        List<FacilityI> result = new ArrayList<FacilityI>();
        int[] value = id.getValue();
        for (FacilityI fac : getData()) {
            IdI facId = fac.getId();
            // With exact set, the shelf is not checked separately and only an equal id matches.
            if (exact ? id.equals(facId) : sameShelf(id, facId) && startsWith(facId.getValue(), value)) {
                result.add(fac);
            }
        }
        return result.toArray(new FacilityI[result.size()]);
    }

    private static boolean sameShelf(IdI id, IdI facId) {
        // Integer.MAX_VALUE on either side matches any shelf.
        return id.getShelfId() == Integer.MAX_VALUE || facId.getShelfId() == Integer.MAX_VALUE
                || id.getShelfId() == facId.getShelfId();
    }

    private static boolean startsWith(int[] value, int[] prefix) {
        // A null facility id value never matches. For example, {1,2} leads {1,2,3} but not {1,3},
        // and an empty prefix leads every id.
        if (value == null || prefix == null || value.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; i++) {
            if (value[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    /** The payload rates the facilities held now can carry. */
    public Collection<PayloadRateI> getCurrentPayloadRates() {
        return payloadRates(getData());
    }

    /** The payload rates the facilities of one shelf can carry. */
    public Collection<PayloadRateI> getCurrentPayloadRates(int shelf) {
        return payloadRates(getData(shelf));
    }

    private static Collection<PayloadRateI> payloadRates(Collection<FacilityI> facs) {
        // Rates are deduplicated by equals and kept in first-seen order.
        Set<PayloadRateI> rates = new LinkedHashSet<PayloadRateI>();
        for (FacilityI fac : facs) {
            FacilityRateI rate = fac.getRate();
            if (rate != null) {
                for (PayloadRateI payload : rate.getSupportedPayloads()) {
                    rates.add(payload);
                }
            }
        }
        return rates;
    }

    /** The rates of the facilities held now. */
    public Collection getProvisionedFacTypes() {
        Set<String> keys = new LinkedHashSet<String>();
        List<FacilityRateI> rates = new ArrayList<FacilityRateI>();
        for (FacilityI fac : getData()) {
            FacilityRateI rate = fac.getRate();
            // Only the first rate seen for each key is kept.
            if (rate != null && keys.add(rate.getKey())) {
                rates.add(rate);
            }
        }
        return rates;
    }

    /**
     * The parameters of facilities of the rate on the equipment whose values the NE takes in
     * quotes, as the self-description lists them.
     */
    public List<ConstantI> getQuotedStringFacilityParameters(EquipmentI eqp, FacilityRateI rate) {
        List names = equipmentModel.getAdapter().getList("EQUIPMENT/" + eqp.getType().getKey() + "/FACILITY_LEVEL/"
                + rate.getKey() + "/PARAMETERS/QUOTED_STRING_PARAMETERS");
        // When the self-description has no such list, an empty list is returned instead of null.
        return names == null ? new ArrayList<ConstantI>() : equipmentModel.getAdapter().toConstants(names);
    }
}
