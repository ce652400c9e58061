package com.sellara.optical.viking.photonics.common;

import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSeqData;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingModel;
import com.sellara.optical.viking.ots_slot_sequencing.common.SlotSeqData;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSModelI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.viking.util.VikingProperties;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("nls")

/*
 * Band and equipment lookup helpers for photonic cards and OTS.
 */
public class PhotonicsUtil implements OTSParamResource {

    /**
     * Implementing OTSParamResource brings in PROVPEC and TL1_ATTR_NAME_OSC, which the methods
     * below use unqualified.
     */
    private final static long serialVersionUID = -5736302176877478654L;
    // minimum frequency value for C band
    private static final long C_BAND_MIN_FREQ = 191325000;
    // maximum frequency value for C band
    private static final long C_BAND_MAX_FREQ = 196125000;

    // minimum frequency value for L band
    private static final long L_BAND_MIN_FREQ = 186325000;
    // maximum frequency value for L band
    private static final long L_BAND_MAX_FREQ = 190975000;

    /**
     * Provisioned PECs listed here are classed as L band. The match is on the exact enum name, so
     * a new L band card needs an entry here.
     */
    public enum PEC_FOR_L_BAND_EQUIPMENT {
        NTK552DN,
        NTK552GL,
        NTK553LM,
        NTT862GL,
        NTK508FL,
        NTK592NS,
        NTT862DL,
    }

    /**
     * BOTH is given to cards that cover both bands; NONE means the band could not be decided. For
     * getFreqList, both mean the full span from L band minimum to C band maximum.
     */
    public enum BAND_TYPE {
        LBAND,
        CBAND,
        NONE,
        BOTH
    }

    /**
     * Returns the band type of the OSC pluggable provisioned for the given OTS.
     * band type should be either LBAND / CBAND / BOTH / NONE
     */
    public static BAND_TYPE getOscPluggableBandTypeForOts(Viking viking, OTSModelI otsModel, String shelfId,
            String otsInstance) {

        // Without a shelf or instance no OTS id can be built, so NONE is returned rather than the
        // CBAND fallback used elsewhere.
        if ((shelfId == null) || (otsInstance == null)) {
            return BAND_TYPE.NONE;
        } else {

            // The AID is in the form OTS-shelf-instance, for example OTS-1-3. otsProperties is
            // dereferenced without a check, so the OTS must exist in the model.
            final String otsAid = "OTS-" + shelfId + "-" + otsInstance;
            VikingProperties otsProperties = (VikingProperties) otsModel.getData(new VikingId(otsAid, false, true));
            final Object oscAidforOts = otsProperties.getPropertyValue(TL1_ATTR_NAME_OSC);
            if (oscAidforOts != null) {
                return getOscPluggableBandType(oscAidforOts.toString(), viking);
            }
            return BAND_TYPE.NONE;
        }
    }

    /**
     * This method is returns band type for OSC.
     * band type should be either LBAND / CBAND / BOTH / NONE
     */
    public static BAND_TYPE getOscPluggableBandType(String oscAid, Viking viking) {

        if (oscAid != null) {
            EquipmentI eqpt = getOscPluggableEqpt(oscAid, viking);
            if (eqpt != null) {
                return getEqptBandType(eqpt);
            }
        }
        // A missing AID or an unknown card defaults to CBAND, not NONE.
        return BAND_TYPE.CBAND;

    }

    public static EquipmentI getOscPluggableEqpt(String oscAid, Viking viking) {
        if (oscAid != null) {
            final EquipmentModelI eqpModel = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
            // Swaps the AID's type prefix for the XXX wildcard and keeps everything from the first
            // hyphen on, so an OSC-1-4-2 AID looks up XXX-1-4-2. An AID with no hyphen throws,
            // because indexOf returns -1.
            VikingId eqId = new VikingId("XXX" + oscAid.substring(oscAid.indexOf("-")), true, true);
            return eqpModel.findEquipment(eqId);
        }
        return null;
    }

    public static EquipmentI getEquipment(Viking viking, String shelf, int slot, int port) {
        final EquipmentModelI eqpModel = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        StringBuffer idString = new StringBuffer("XXX");//$NON-NLS-1$
        // A negative port means slot level equipment, giving XXX-shelf-slot; otherwise the id is
        // XXX-shelf-slot-port.
        if (port <= -1) {
            idString.append("-").append(shelf).append("-").append(slot);
        } else {
            idString.append("-").append(shelf).append("-").append(slot).append("-")
                    .append(port);
        }
        return eqpModel.findEquipment(new VikingId(idString.toString(), true, true));
    }

    public static EquipmentI getEquipment(Viking viking, String eqptId) {
        // At least three hyphen separated fields are needed (type-shelf-slot); anything shorter
        // returns null without a lookup.
        if ((eqptId == null) || (eqptId.length() == 0) || (eqptId.split("-").length < 3)) {
            return null;
        }
        final EquipmentModelI eqpModel = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
        return eqpModel.findEquipment(new VikingId(eqptId, true, true));
    }

    public static BAND_TYPE getOtsBandTypeFromMainSeq(OTSModelI otsModel, OtsSlotSequencingModel slotSeqModel,
            String shelfId, String otsInstance) {

        List<SlotSeqData> sequences = slotSeqModel.getOtsSlotSeqData();
        for (Iterator<SlotSeqData> iterator = sequences.iterator(); iterator.hasNext();) {
            SlotSeqData sequence = iterator.next();
            String anchor = sequence.getAnchor();
            // Only sequences without an anchor card, belonging to the requested shelf and
            // instance, are looked at. shelfId must not be null.
            if (anchor.length() == 0 && sequence instanceof OtsSlotSeqData) {
                if (shelfId.equals(((OtsSlotSeqData) sequence).getShelfId()) && otsInstance
                        .equals(((OtsSlotSeqData) sequence).getOTSInstance())) {
                    // band of the first card added in the sequence
                    for (Iterator iteratorEqpts = sequence.getCardsAddedInSeq().iterator(); iteratorEqpts
                            .hasNext();) {
                        EquipmentI eqpt = (EquipmentI) iteratorEqpts.next();
                        return getEqptBandType(eqpt);
                    }
                    // A matching sequence with no cards still gives NONE.
                    return BAND_TYPE.NONE;
                }
            }
        }
        return BAND_TYPE.NONE;
    }

    /*
     * Returns true if Traffic card is L-Band card
     */
    public static boolean isLBandEqpt(EquipmentI eqpt) {
        return (BAND_TYPE.LBAND == getEqptBandType(eqpt));
    }

    /**
     * Returns Band type of a card based on its PEC
     */
    public static BAND_TYPE getEqptBandType(EquipmentI eqpt) { 

        // UCS and CCMD64 cannot be classed by PEC. getEqptBandTypeFromConfiguration resolves them
        // through adjacency.
        if ("UCS".equals(eqpt.getId().getType())) {
            return BAND_TYPE.NONE;
        }

        if ("CCMD64".equals(eqpt.getId().getType())) {
            // for CCMD64 both
            return BAND_TYPE.BOTH;
        } else {

            final Object eqptProvPec = eqpt.getAttributes().getPropertyValue(PROVPEC);
            if (eqptProvPec == null) {

                // Cards with no provisioned PEC are treated as C band.
                return BAND_TYPE.CBAND;
            }
            for (PEC_FOR_L_BAND_EQUIPMENT type : PEC_FOR_L_BAND_EQUIPMENT.values()) {
                if (type.name().equals(eqptProvPec.toString())) {
                    return BAND_TYPE.LBAND;
                }
            }
        }

        return BAND_TYPE.CBAND;
    }

    /**
     * Returns the frequency list for the band of the given card.
     */
    public static ArrayList<String> getFreqList(EquipmentI eqpt) {
        return getFreqList(getEqptBandType(eqpt));
    }

    public static ArrayList<String> getFreqList(BAND_TYPE bandType) {
        long freq;
        long maxFreq;

        if (BAND_TYPE.CBAND == bandType) {
            freq = C_BAND_MIN_FREQ;
            maxFreq = C_BAND_MAX_FREQ;
        } else if (BAND_TYPE.LBAND == bandType) {
            freq = L_BAND_MIN_FREQ;
            maxFreq = L_BAND_MAX_FREQ;
        } else {
            freq = L_BAND_MIN_FREQ;
            maxFreq = C_BAND_MAX_FREQ;
        }

        final ArrayList<String> freqList = new ArrayList<String>();

        // Steps of 6250 from min to max inclusive. C band gives 769 entries, L band 745, and the
        // combined span 1585.
        while (freq <= maxFreq) {

            String freqText = String.valueOf(freq);
            // Puts a point after the first three digits, so 191325000 becomes 191.325000. This
            // assumes every value has nine digits, which holds for all of these bounds.
            freqText = freqText.substring(0, 3) + "." + freqText.substring(3, freqText.length());
            freqList.add(freqText);
            freq = freq + 6250;
        }
        return freqList;
    }

    /**
     * Returns Band type of a card Mapped to it when it was connected with adjacency
     * Mainly used for card with Radio Interfaces (like UCS, CCMD64).
     */
    public static BAND_TYPE getEqptBandTypeFromConfiguration(EquipmentI eqpt, Viking viking) {
        return getEqptBandTypeFromConfiguration(eqpt, viking, eqpt);
    }

    /**
     * As above; the adjacency is not followed back into the card it came from (at the start, the
     * card itself), whose own adjacency points back at this card.
     */
    private static BAND_TYPE getEqptBandTypeFromConfiguration(EquipmentI eqpt, Viking viking, EquipmentI from) {

        BAND_TYPE type = getEqptBandType(eqpt);
        // The configuration is only consulted when the PEC gives BOTH or NONE, that is, for CCMD64
        // and UCS.
        if ((type != BAND_TYPE.BOTH) && (type != BAND_TYPE.NONE)) {
            return type;
        }

        final FacilityI[] facilities = eqpt.getFacilities();
        for (FacilityI fac : facilities) {
            // Only an ADJ facility with exactly four hyphen fields qualifies, with port 130 on
            // CCMD64 or port 2 on UCS. Index 3 is read before the length is checked, so a shorter
            // facility id throws.
            if (((Object) fac.getRate()).toString().equals("ADJ") && (("CCMD64"
                    .equals(eqpt.getId().getType()) && ((Object) fac).toString().split("-")[3].equals("130")
                            && (((Object) fac).toString().split("-").length == 4))
                    /* UCS */
                    || ("UCS".equals(eqpt.getId().getType())
                            && ((Object) fac).toString().split("-")[3].equals("2")
                                    && (((Object) fac).toString().split("-").length == 4)))) {

                final Object provFeAddr = fac.getAttributes().getPropertyValue("PROVFEADDR");

                if (null != provFeAddr && !provFeAddr.toString().equals("")) {
                    // The far end address is read from its end as shelf, slot and port, so any
                    // prefix length works. Non-numeric parts throw NumberFormatException.
                    String[] provFeAddr_Split = provFeAddr.toString().split("-");
                    int length = provFeAddr_Split.length;
                    int port = Integer.parseInt(provFeAddr_Split[length - 1]);
                    int slot = Integer.parseInt(provFeAddr_Split[length - 2]);
                    String shelf = provFeAddr_Split[length - 3];

                    EquipmentI newCard = getEquipment(viking, shelf, slot, port);
                    // Recurses into the far end card, unless it is the card that led here or is
                    // not in this shelf's equipment. If that card is also UCS or CCMD64 it
                    // follows the next adjacency.
                    if (newCard != null && newCard != from) {
                        type = getEqptBandTypeFromConfiguration(newCard, viking, eqpt);
                    }
                }

            }

            // Stops at the first facility that resolves to a definite band; otherwise the last
            // result, possibly NONE, is returned.
            if ((type != BAND_TYPE.BOTH) && (type != BAND_TYPE.NONE)) {
                break;
            }

        }
        return type;
    }
}
