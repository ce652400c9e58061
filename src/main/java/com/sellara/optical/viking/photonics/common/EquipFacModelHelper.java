package com.sellara.optical.viking.photonics.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSModelI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.tool.visualization.shared.VikingVisualizationResource;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;

/**
 * Look-ups in the equipment and facility models of a network element that the OTS and photonic
 * connection dialogs share: the equipment at a shelf location, the OSC equipment of a shelf, the
 * slots holding a card type, and the kind of shelf processor a shelf has.
 */
public final class EquipFacModelHelper {

    /**
     * Card types that carry the OSC of a shelf, in the order they are looked for: the GMD and the
     * UOSC/DOSC cards of a CPL shelf, then the 2XOSC card of a Viking shelf.
     */
    private static final String[] OSC_EQUIPMENT_TYPES = {"GMD", "UOSC", "DOSC", "2XOSC"};

    /** Facility family name of an OSC facility. */
    private static final String OSC = "OSC";

    /** Shelf processor PECs of the SP and SPAP processors (not the SP-2 or SPAP-2 ones). */
    private static final String[] SP_OR_SPAP_PECS = {OTSParamResource.SP_NTK555AA,
            OTSParamResource.SP_NTK555AB, OTSParamResource.SP_NTK555DA,
            OTSParamResource.SPAP_NTK555LA};

    private EquipFacModelHelper() {
    }

    // ---------------------------------------------------------------- models

    /** The session of the OTS model, or null when it has none. */
    private static Viking getViking(OTSModelI otsModel) {
        if (otsModel == null) {
            return null;
        }
        Object session = otsModel.getTL1Session();
        // A session of any other type counts as no session.
        return session instanceof Viking ? (Viking) session : null;
    }

    /** The session the shelf model belongs to, found through its OTS model; null when unknown. */
    private static Viking getViking(VikingShelfModel shelfModel) {
        if (shelfModel == null) {
            return null;
        }
        return getViking(shelfModel.getOTSModel());
    }

    /** The shelf model of the session of the OTS model, or null when it has none. */
    public static VikingShelfModel getShelfModel(OTSModel otsModel) {
        Viking viking = getViking(otsModel);
        // Any shelf model that is not a VikingShelfModel is treated as missing.
        if (viking == null || !(viking.getShelfModel() instanceof VikingShelfModel)) {
            return null;
        }
        return (VikingShelfModel) viking.getShelfModel();
    }

    private static EquipmentModel getEquipmentModel(VikingShelfModel shelfModel) {
        return shelfModel == null ? null : shelfModel.getEquipmentModel();
    }

    // ---------------------------------------------------------------- equipment at a location

    /**
     * All equipment in a slot of a shelf: the card, its modules and its plugs. Never null; empty
     * when the slot is empty or the model is not known.
     */
    public static EquipmentI[] getEquipmentAtLocation(VikingShelfModel shelfModel, int shelf,
            int slot) {
        EquipmentModel eqpModel = getEquipmentModel(shelfModel);
        if (eqpModel == null) {
            // An empty array, not null, so callers can loop without a check.
            return new EquipmentI[0];
        }
        List<EquipmentI> result = new ArrayList<EquipmentI>();
        for (VikingEquipmentI eqp : eqpModel.getData(shelf)) {
            // Equipment without an id is skipped. A slot match takes the card together with
            // anything sharing its slot number, whatever its subslot.
            if (eqp.getId() != null && eqp.getId().getSlot() == slot) {
                result.add(eqp);
            }
        }
        return result.toArray(new EquipmentI[result.size()]);
    }

    /** The equipment in a subslot of a slot of a shelf. Never null. */
    public static EquipmentI[] getEquipmentAtLocation(VikingShelfModel shelfModel, int shelf,
            int slot, int subSlot) {
        List<EquipmentI> result = new ArrayList<EquipmentI>();
        for (EquipmentI eqp : getEquipmentAtLocation(shelfModel, shelf, slot)) {
            if (isInSubSlot(eqp, subSlot)) {
                result.add(eqp);
            }
        }
        return result.toArray(new EquipmentI[result.size()]);
    }

    /** The equipment in a slot of a shelf of the OTS model's network element. Never null. */
    public static EquipmentI[] getEquipmentAtLocation(OTSModel otsModel, int shelf, int slot) {
        return getEquipmentAtLocation(getShelfModel(otsModel), shelf, slot);
    }

    /** The equipment in a subslot of the OTS model's network element. Never null. */
    public static EquipmentI[] getEquipmentAtLocation(OTSModel otsModel, int shelf, int slot,
            int subSlot) {
        return getEquipmentAtLocation(getShelfModel(otsModel), shelf, slot, subSlot);
    }

    /** Whether the id of the equipment names the subslot, in either subslot notation. */
    private static boolean isInSubSlot(EquipmentI eqp, int subSlot) {
        if (eqp.getId() == null) {
            return false;
        }
        // The release 11 subslot is preferred; 0 means unset and falls back to the older subslot.
        // So a subSlot argument of 0 matches equipment with neither set.
        int sub = eqp.getId().getSubSlotForRelease11AndAbove();
        if (sub == 0) {
            sub = eqp.getId().getSubSlot();
        }
        return sub == subSlot;
    }

    /** Whether equipment of the type (its AID type, such as "2XOSC") is in the slot. */
    public static boolean isEquipmentAt(OTSModel otsModel, String type, int shelf, int slot) {
        if (type == null) {
            return false;
        }
        for (EquipmentI eqp : getEquipmentAtLocation(otsModel, shelf, slot)) {
            if (isOfType(eqp, type)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isOfType(EquipmentI eqp, String type) {
        // Either the AID type of the id or the text of the equipment type may match, with case
        // ignored.
        if (eqp.getId() != null && type.equalsIgnoreCase(eqp.getId().getType())) {
            return true;
        }
        return eqp.getType() != null && type.equalsIgnoreCase(eqp.getType().toString());
    }

    /**
     * The slots of the shelf that hold a card (not a plug) of the type, in ascending order. Never
     * null; empty when the type is null or empty or no such card is there.
     */
    public static List<Integer> getSlotList(int shelf, VikingShelfModel shelfModel, String eqpType) {
        // The set drops duplicates and sorts: cards found in slots 5, 3 and 5 give [3, 5].
        TreeSet<Integer> slots = new TreeSet<Integer>();
        EquipmentModel eqpModel = getEquipmentModel(shelfModel);
        if (eqpModel != null && eqpType != null && eqpType.length() > 0) {
            for (VikingEquipmentI eqp : eqpModel.getData(shelf)) {
                // Plugs are skipped so that a plug's slot is not reported for a card type.
                if (eqp.getType() != null && eqp.getType().isPluggable()) {
                    continue;
                }
                if (isOfType(eqp, eqpType)) {
                    slots.add(eqp.getId().getSlot());
                }
            }
        }
        return new ArrayList<Integer>(slots);
    }

    // ---------------------------------------------------------------- facilities

    /** Whether a facility with the TL1 AID (such as "OSC-1-3-2") is in the facility model. */
    public static boolean isFacilityProvisioned(VikingShelfModel shelfModel, String facAid) {
        EquipmentModel eqpModel = getEquipmentModel(shelfModel);
        if (eqpModel == null || facAid == null) {
            return false;
        }
        return eqpModel.getFacilityModel().getFacility(facAid) != null;
    }

    /**
     * The display text of the wavelength of a channel port of a channel mux/demux, such as
     * "1530.33 (195.90)", or null when it is not known. The text is looked up in the wavelength
     * bundle of the visualization views, first by "TYPE.PEC.channel", then by "TYPE.channel", then
     * by the channel alone.
     */
    public static String getSupportedWavelengts(String eqpType, String pec, String channel) {
        if (channel == null) {
            return null;
        }
        List<String> keys = new ArrayList<String>();
        // Keys run from most to least specific, and the first one known wins. Type "T", PEC "P"
        // and channel "7" try "T.P.7", then "T.7", then "7".
        if (eqpType != null && pec != null) {
            keys.add(eqpType + "." + pec + "." + channel);
        }
        if (eqpType != null) {
            keys.add(eqpType + "." + channel);
        }
        keys.add(channel);
        // Any runtime failure of the bundle is taken as an unknown wavelength and gives null.
        try {
            Collection<String> known = VikingVisualizationResource.vik_vis_bundle_wavelength
                    .getKeySet();
            for (String key : keys) {
                if (known.contains(key)) {
                    return VikingVisualizationResource.vik_vis_bundle_wavelength.getString(key);
                }
            }
        } catch (RuntimeException e) {
            // no bundle: the wavelength is not known
        }
        return null;
    }

    // ---------------------------------------------------------------- OSC

    /**
     * The type of the card carrying the OSC of the shelf: "GMD", "UOSC" or "DOSC" on a CPL shelf,
     * "2XOSC" on a Viking shelf, else the first card with OSC facilities. An empty string when the
     * shelf has none.
     */
    public static String getOSCEquipment(VikingShelfModel shelfModel, Integer shelf) {
        EquipmentModel eqpModel = getEquipmentModel(shelfModel);
        if (eqpModel == null || shelf == null) {
            return "";
        }
        Collection<VikingEquipmentI> equipment = eqpModel.getData(shelf.intValue());
        // The loop over types is the outer one, so type order decides, not equipment order: a
        // shelf with a UOSC listed before a GMD still gives "GMD".
        for (String type : OSC_EQUIPMENT_TYPES) {
            for (VikingEquipmentI eqp : equipment) {
                // Unequipped entries are skipped, so a provisioned but empty slot does not count.
                if (!eqp.isUnequipped() && isOfType(eqp, type)) {
                    return type;
                }
            }
        }
        // The fallback takes the first equipped card, not a plug, whose type has an OSC facility
        // rate, in the model's order.
        for (VikingEquipmentI eqp : equipment) {
            if (eqp.getType() == null || eqp.getType().isPluggable() || eqp.isUnequipped()) {
                continue;
            }
            FacilityRateI[] rates = eqp.getType().getAssociatedFacilityRate();
            if (rates == null) {
                continue;
            }
            for (FacilityRateI rate : rates) {
                if (rate != null && OSC.equalsIgnoreCase(rate.getKey())) {
                    return eqp.getId().getType();
                }
            }
        }
        // An empty string, not null, when no card is found or the model or shelf is missing.
        return "";
    }

    /** The type of the card carrying the OSC of the shelf of the OTS model's element. */
    public static String getOSCEquipment(OTSModel otsModel, Integer shelf) {
        return getOSCEquipment(getShelfModel(otsModel), shelf);
    }

    // ---------------------------------------------------------------- shelf kinds

    /**
     * Whether the shelf (its number as text) is a CPL shelf, from its member shelf entry; when the
     * entry cannot be read, from the session's own shelf.
     */
    public static boolean isCplShelf(OTSModelI otsModel, String shelf) {
        Viking viking = getViking(otsModel);
        if (viking == null) {
            return false;
        }
        try {
            MemberShelfModel memberModel = ((VikingShelfModel) viking.getShelfModel())
                    .getMemberShelfModel();
            // A null or non-numeric shelf, a shelf model of another class or a missing member
            // model all throw here. The catch below turns each into the fallback.
            MemberShelf memberShelf = memberModel.getMemberShelf(Integer.parseInt(shelf.trim()));
            // A shelf with no member entry also falls through to the session's own shelf.
            if (memberShelf != null) {
                return memberShelf.isCPLShelf();
            }
        } catch (Exception e) {
            // fall back to the session's shelf
        }
        return viking.isCPLShelf();
    }

    /** The PECs of the shelf processors (SP circuit packs) of the session's own shelf. */
    private static List<String> getShelfProcessorPecs(VikingShelfModel shelfModel) {
        List<String> pecs = new ArrayList<String>();
        if (shelfModel == null || shelfModel.getInventoryModel() == null) {
            return pecs;
        }
        Viking viking = getViking(shelfModel);
        // With a session, only the session's shelf is searched; without one, the whole inventory
        // is.
        Collection packs = viking != null ? shelfModel.getInventoryModel().getData(
                viking.getShelfID()) : shelfModel.getInventoryModel().getData();
        if (packs == null) {
            return pecs;
        }
        for (Object obj : packs) {
            if (!(obj instanceof CircuitPackI)) {
                continue;
            }
            CircuitPackI pack = (CircuitPackI) obj;
            // Only circuit packs whose id type is SP are read for a PEC.
            if (pack.getId() == null || !OTSParamResource.SP.equals(pack.getId().getType())) {
                continue;
            }
            Object pec = pack.getAttributes() == null ? null
                    : pack.getAttributes().getPropertyValue(OTSParamResource.PEC);
            if (pec != null) {
                // The PEC is kept as text, compared exactly and with case, against the SP and SPAP
                // list.
                pecs.add(pec.toString());
            }
        }
        return pecs;
    }

    /**
     * Whether the session's shelf has an SP or SPAP shelf processor (PEC NTK555AA, NTK555AB,
     * NTK555DA or NTK555LA), which do not support flexible grid control.
     */
    public static boolean isSpOrSpapShelf(VikingShelfModel shelfModel) {
        for (String pec : getShelfProcessorPecs(shelfModel)) {
            for (String spPec : SP_OR_SPAP_PECS) {
                // One SP or SPAP PEC is enough, even if the shelf also has another processor.
                if (spPec.equals(pec)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether the session's shelf has an SP OTN FLX shelf processor (SPOTNFMOTR). */
    public static boolean isSpOtnFlxShelf(VikingShelfModel shelfModel) {
        if (shelfModel == null || shelfModel.getInventoryModel() == null) {
            return false;
        }
        Viking viking = getViking(shelfModel);
        // The pack scope is the same as for the PEC lookup: the session's shelf, or all inventory
        // without a session.
        Collection packs = viking != null ? shelfModel.getInventoryModel().getData(
                viking.getShelfID()) : shelfModel.getInventoryModel().getData();
        if (packs == null) {
            return false;
        }
        for (Object obj : packs) {
            if (obj instanceof CircuitPackI && ((CircuitPackI) obj).getId() != null
                    && OTSParamResource.SP_OTN_FLX_SHELF.equals(((CircuitPackI) obj).getId()
                            .getType())) {
                return true;
            }
        }
        return false;
    }
}
