/*
 * Builds a queue of facility retrievals from a list of AIDs and runs them one at a time, in two
 * phases. The constructor sorts each AID into generic retrievals or ADJ subtype retrievals
 * (ADJ-LINE, ADJ-TX, ADJ-RX, ADJ-FIBER). allOperationsCompleted swaps in the ADJ list once the
 * generic phase ends and restarts execution, and the adjSpecificSent flag keeps this from
 * happening twice. The inner operation parses ADJ subtype response lines into VikingFacility
 * objects. When its command completes, it copies attributes, primary state and parent equipment
 * into them from facilities at the same id whose rate key is ADJ, or deletes ADJ-LINE facilities
 * when nothing came back.
 */
package com.jalnovel.optical.viking.equipment.facility.operation;

import com.jalnovel.common.model.RefreshMultipleOperation;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.equipment.facility.FacilityModel;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.PrimaryState;
import com.jalnovel.optical.viking.util.SecondaryState;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Retrieves ADJ facilities. Generic facility retrievals are run first, the ADJ specific
 * retrievals (ADJ-LINE, ADJ-TX, ADJ-RX, ADJ-FIBER) afterwards.
 */
public class RetrieveADJOperation extends RefreshMultipleOperation {

    /**
     * ADJ subtype retrievals, filled only by the constructor and queued either immediately or
     * after the generic phase.
     */
    private ArrayList adjOperations = new ArrayList(1);

    /**
     * Set once adjOperations has been passed to setOperations, so allOperationsCompleted queues it
     * at most once and afterwards falls through to the superclass.
     */
    private boolean adjSpecificSent = false;

    public RetrieveADJOperation(Session session, EquipmentModelI eqpModel, List aids) {
        super(session);
        // Limits the operation to one parallel retrieval, so the queued retrievals run in
        // sequence.
        setParallelOperations(1);
        ArrayList facOperations = new ArrayList(2);

        // The ADJ subtype "-ALL" test must come before the plain subtype test, because
        // "ADJ-LINE-ALL" also contains "ADJ-LINE". For example, "ADJ-LINE-ALL" gives an ADJ
        // retrieval with aid "ALL", "ADJ-TX-1-3" gives one with aid "ADJ-1-3", "ADJ-ALL" gives a
        // generic retrieval with "ALL", and any other AID is retrieved generically as given.
        for (Object aid_adj : aids) {
            String retrievalAID = aid_adj.toString();
            Id id = null;
            if (retrievalAID != null) {
                id = new VikingId(retrievalAID, false, true);
            }
            // The command verb passed to each retrieval is the type VikingId parses out of the
            // AID.
            String commandverb = id.getType();
            if (retrievalAID.contains("ADJ-LINE-ALL") || retrievalAID.contains("ADJ-TX-ALL")
                    || retrievalAID.contains("ADJ-RX-ALL") || retrievalAID.contains("ADJ-FIBER-ALL")) {
                adjOperations.add(new RetrieveFacADJSPFOperation(session, eqpModel, commandverb, "ALL"));
            } else if (retrievalAID.contains("ADJ-ALL")) {
                facOperations.add(new RetrieveFacOperation(session, eqpModel, commandverb, "ALL"));
            } else if (retrievalAID.contains("ADJ-LINE") || retrievalAID.contains("ADJ-TX")
                    || retrievalAID.contains("ADJ-RX") || retrievalAID.contains("ADJ-FIBER")) {
                adjOperations.add(new RetrieveFacADJSPFOperation(session, eqpModel, commandverb,
                        getADJdisplayAID(retrievalAID)));
            } else {
                facOperations.add(new RetrieveFacOperation(session, eqpModel, commandverb, retrievalAID));
            }
        }
        // When there are generic retrievals, only they are queued now. Otherwise the ADJ list goes
        // out at once and the flag is set so it is not queued a second time.
        if (facOperations.size() > 0) {
            // ADJ specific operations are queued once these have completed
            setOperations(facOperations);

        } else {
            setOperations(adjOperations);
            adjSpecificSent = true;
        }
    }

    /**
     * Handle processing when command list has been completed
     */
    @Override
    public void allOperationsCompleted() {

        // The second phase starts only when the ADJ list is unsent, the inherited
        // atLeastOneOperationComplete flag is set and there is something to send. If the flag is
        // not set, the ADJ retrievals are skipped and the whole operation completes.
        if (!adjSpecificSent && atLeastOneOperationComplete && adjOperations.size() > 0) {
            setOperations(adjOperations);
            adjSpecificSent = true;
            // Restarts execution with the ADJ list. The ADJ completion step looks up facilities
            // with rate key ADJ in the facility model.
            doOperation();
        } else {
            super.allOperationsCompleted();
        }

    }

    /**
     * A facility retrieval for one ADJ subtype. Its rate lookup depends on which RTRV-ADJ command
     * it sends, and its completion step merges each parsed facility with the ADJ facility at the
     * same id.
     */
    private class RetrieveFacADJSPFOperation extends RetrieveFacOperation {
        /**
         * Attribute keys copied from the matching ADJ facility onto the subtype facility.
         */
        public static final String ADJTYPE = "ADJTYPE";
        public static final String PADDRFORM = "PADDRFORM";
        public static final String PROVFEADDR = "PROVFEADDR";
        public static final String CLFI = "CLFI";
        public static final String DADDRFORM = "DADDRFORM";
        public static final String DISCFEADDR = "DISCFEADDR";
        public static final String ADJSTAT = "ADJSTAT";

        public RetrieveFacADJSPFOperation(Session session, EquipmentModelI model, String verb, String aid) {
            super(session, model, verb, aid);
        }

        @Override
        public void commandCompleted() {
            // For each parsed facility, every current facility at the same id is checked. Those
            // with an equal rate are skipped, and data is merged only from the one whose rate key
            // is ADJ.
            if (facList != null) {
                Iterator i = facList.values().iterator();
                FacilityModel facModel = (FacilityModel) ((EquipmentModelI) model).getFacilityModel();
                while (i.hasNext()) {
                    VikingFacility adjFac = (VikingFacility) i.next();
                    ConstantI adjFacPriState = adjFac.getPrimaryState();
                    adjFac.getSecondaryState(); // getting secondary state
                    FacilityI[] matchingFacs = (facModel.getCurrentFacilities(adjFac.getId()));
                    for (int j = 0; j < matchingFacs.length; j++) {
                        if (adjFac.getRate().equals(matchingFacs[j].getRate())) {
                            continue;
                        }
                        if ("ADJ".equals(matchingFacs[j].getRate().getKey())) {
                            // The ADJ facility's primary state replaces the parsed one only when
                            // the parsed state is null or its key is unknown to the adapter's
                            // primary-state list, for example the Unknown fallback from parseLine
                            // if the adapter has no state with that key.
                            if ((adjFacPriState == null)
                                    || ((((EquipmentModel) model).getAdapter().getPrimaryStates().find(adjFacPriState
                                            .getKey())) == null)) {
                                adjFac.getAttributes().setPropertyValue("PRIMARY_STATE",
                                        matchingFacs[j].getPrimaryState());
                            }

                            adjFac.getAttributes().setPropertyValue(ADJTYPE,
                                    matchingFacs[j].getAttributes().getPropertyValue(ADJTYPE));
                            adjFac.getAttributes().setPropertyValue(PADDRFORM,
                                    matchingFacs[j].getAttributes().getPropertyValue(PADDRFORM));
                            adjFac.getAttributes().setPropertyValue(PROVFEADDR,
                                    matchingFacs[j].getAttributes().getPropertyValue(PROVFEADDR));
                            adjFac.getAttributes().setPropertyValue(DADDRFORM,
                                    matchingFacs[j].getAttributes().getPropertyValue(DADDRFORM));
                            adjFac.getAttributes().setPropertyValue(DISCFEADDR,
                                    matchingFacs[j].getAttributes().getPropertyValue(DISCFEADDR));
                            adjFac.getAttributes().setPropertyValue(CLFI,
                                    matchingFacs[j].getAttributes().getPropertyValue(CLFI));
                            adjFac.getAttributes().setPropertyValue(ADJSTAT,
                                    matchingFacs[j].getAttributes().getPropertyValue(ADJSTAT));
                            // For an ADJ type of TX or RX, the subtype's WAVELENGTH is pushed onto
                            // the facility at this id whose rate string, a hyphen and its id
                            // together equal "ADJ-" plus the subtype's id.
                            if (adjFac.getAttributes().getPropertyValue(ADJTYPE).toString().equals("TX")
                                    || adjFac.getAttributes().getPropertyValue(ADJTYPE).toString().equals("RX")) {
                                String aid = null;
                                // Only facilities whose own rate string is ADJ-TX or ADJ-RX build
                                // the target; ADJ-LINE and ADJ-FIBER facilities push no
                                // wavelength.
                                if ((null != adjFac.getRate())
                                        && (((((Object) adjFac.getRate()).toString().equals("ADJ-TX")) || ((Object) adjFac
                                                .getRate()).toString().equals("ADJ-RX")))) {
                                    aid = "ADJ-" + adjFac.getId();
                                }
                                if (aid != null) {
                                    for (FacilityI matching : matchingFacs) {
                                        String matchingFac = ((Object) matching.getRate()).toString() + "-"
                                                + matching.getId();
                                        if (matchingFac.equals(aid)) {
                                            matching.getAttributes().setPropertyValue("WAVELENGTH",
                                                    adjFac.getAttributes().getPropertyValue("WAVELENGTH"));
                                            break;
                                        }
                                    }
                                }
                            }
                            // Replaces the equipment found in parseLine, so the subtype facility
                            // hangs under the same parent as its ADJ facility.
                            adjFac.setParentEqp(((VikingFacility) matchingFacs[j]).getParentEqp());

                        }
                    }
                }
            } else {
                // Nothing was returned: remove the existing ADJ-LINE facilities of this aid
                FacilityModel facModel = (FacilityModel) ((EquipmentModelI) model).getFacilityModel();
                Id id = null;
                FacilityI[] matchingFacs = null;
                // Only ADJ-LINE retrievals delete anything; for TX, RX and FIBER the id stays null
                // and nothing is removed. Forcing the type to ADJ-LINE makes the lookup use that
                // type whatever type this.aid carries.
                if (commandStr.equals("RTRV-ADJ-LINE")) {
                    id = new VikingId(this.aid, true);
                    id.setType("ADJ-LINE");
                    matchingFacs = facModel.getCurrentFacilities(id);
                }
                if (id != null && matchingFacs != null && matchingFacs.length > 0) {
                    List<String> delList = new ArrayList<String>(10);
                    for (FacilityI facility : matchingFacs) {
                        FacilityRateI rate = facility.getRate();
                        // Only facilities whose rate key is ADJ-LINE are deleted; other rates at
                        // the same id, such as the ADJ facility, stay.
                        if (rate.getKey().equals(id.getType())) {
                            String facAid = facility.getAID();
                            delList.add(facAid);
                        }
                    }
                    facModel.deleteFac(delList);
                }
            }
            // The superclass completion runs after the merge or deletion in both branches.
            super.commandCompleted();
        }

        /**
         * Forces an OOS-MA primary state on an ADJ-RX or ADJ-TX facility of OPS equipment when
         * ADJTXTYPE is not TX or ADJRXTYPE is not RX. It returns true only when it set the state;
         * absent attributes never trigger it.
         */
        private boolean setPrimaryState(VikingId id, VikingFacility adjFac) {
            boolean flag = false;
            EquipmentI eqp = ((EquipmentModel) model).findCurrentEquipment(id);
            if ((eqp != null) && (eqp.getType().getKey().equalsIgnoreCase("OPS"))
                    && ((adjFac.getRate().getKey().equalsIgnoreCase("ADJ-RX")) || adjFac.getRate().getKey()
                            .equalsIgnoreCase("ADJ-TX"))) {
                Constant adjTxType = ((Constant) adjFac.getAttributes().getPropertyValue("ADJTXTYPE"));
                Constant adjRxType = ((Constant) adjFac.getAttributes().getPropertyValue("ADJRXTYPE"));
                if (((adjTxType != null) && !adjTxType.getKey().equalsIgnoreCase("TX"))
                        || ((adjRxType != null) && !adjRxType.getKey().equalsIgnoreCase("RX"))) {
                    adjFac.getAttributes().setPropertyValue("PRIMARY_STATE",
                            new PrimaryState("OOS-MA", "OOS-MA", "OOS-MA", false));
                    flag = true;
                }
            }
            return flag;
        }

        /**
         * Parses a line of the TL1 response to the ADJ retrieve command into a VikingFacility
         * with its attributes, primary state and secondary states.
         */
        @Override
        protected void parseLine(TL1Line line) {
            String aid = line.getAID();
            Id id = new VikingId(aid, false, true);
            // Lines with an invalid aid, no type or slot 0 are logged and dropped.
            if ((!id.isValidId()) || (id.getType() == null) || (id.getSlot() == 0)) {
                Context.logError("Error\tparsing\t" + toString() + ". Invalid aid " + aid);
                return;
            }

            // Parse equipment id
            // if aid of facility is an equipment id
            Id eqpSearchId = id;
            // Equipment is first looked up with the full facility id; if none is found, the line
            // is skipped without logging.
            VikingEquipmentI eqp = ((EquipmentModel) model).findCurrentEquipment(eqpSearchId);
            if (eqp == null) {
                return;
            }

            // Parse facility rate which is facility type
            FacilityRateI rate = getRate(eqp);
            // When the equipment at the full id has no rate for this command, the slot-level
            // equipment is tried. Its rates are used only if its type is SRA, ESAM, SAM or
            // CCMD8X16; otherwise the line is skipped.
            if (rate == null) {
                eqp = ((EquipmentModel) model).findCurrentEquipment(VikingId.getSlotId(id));
                if (null == eqp) {
                    return;
                }
                if ("SRA".equals(eqp.getId().getType()) || "ESAM".equals(eqp.getId().getType())
                        || "SAM".equals(eqp.getId().getType()) || "CCMD8X16".equals((eqp.getId().getType()))) {
                    rate = getRate(eqp);
                }
                if (null == rate) {
                    return;
                }

            }

            if (facList == null) {
                facList = new HashMap();
            }
            VikingFacility fac = (VikingFacility) facList.get(id);
            if (fac == null) {
                fac = new VikingFacility(id, rate, eqp, ((EquipmentModel) model).getFacilityModel());
                // Facilities are stored under the id's display string, and commandCompleted walks
                // the map's values.
                facList.put(id.getDisplay(), fac);
            }

            VikingProperties attr = (VikingProperties) fac.getAttributes();
            parseAttributes(line, eqp, rate, attr);

            // Parse the following states
            // primary state
            String tempStr = line.getItem(3, 0); // primary state
            // Block 3, field 0 carries the primary state key, which is resolved through the
            // adapter's primary-state list.
            if (tempStr.length() > 0) {
                ConstantI ps = ((EquipmentModel) model).getAdapter().getPrimaryStates().find(tempStr);
                if (ps == null) {
                    Context.logError("Error parsing " + toString() + ". Undefined primary state " + tempStr);
                    // Fall back to an unknown primary state
                    ps = new PrimaryState("Unknown", "Unknown", "Unknown", true);
                }
                attr.setPropertyValue("PRIMARY_STATE", ps);
            } else {
                // If no primary state provided then set it to an undefined primary state
                attr.setPropertyValue("PRIMARY_STATE", new PrimaryState("", "", "", true));
            }

            // secondary state
            String sa[] = line.getCompoundItemsUsingDelimiter(3, 1, '&');
            // Block 3, field 1 holds secondary states separated by '&', and the adapter converts
            // them into constants.
            if (sa.length > 0) {
                attr.setPropertyValue("SECONDARY_STATE", new SecondaryState(
                        ((EquipmentModel) model).getAdapter().convertSecondaryStates(sa)));
            } else {
                // No secondary states found on this line
                attr.setPropertyValue("SECONDARY_STATE", new SecondaryState(new ConstantI[] {}));
            }
            // Set the display mode
            Constant mode = (Constant) attr.getPropertyValue("PORTMODE"); // port mode
            // PORTMODE sets the facility's display mode. For SONET, SDH or SDHJ, the UNEQMODE
            // constant is given the same mode when present.
            if (mode != null) {
                fac.setDisplayMode(ShelfOperationMode.findMode(mode.getKey()));
                if (mode.getKey().equalsIgnoreCase(ShelfOperationMode.SONET.getKey())
                        || mode.getKey().equalsIgnoreCase(ShelfOperationMode.SDH.getKey())
                        || mode.getKey().equalsIgnoreCase(ShelfOperationMode.SDHJ.getKey())) {
                    Constant uneqmode = (Constant) attr.getPropertyValue("UNEQMODE");
                    if (uneqmode != null) {
                        uneqmode.setDisplayMode(ShelfOperationMode.findMode(mode.getKey()));
                    }
                }
            }
        }

        /**
         * Picks, from the equipment type's associated rates, the first one whose key matches the
         * ADJ subtype named by the command prefix, and returns a clone of it. Returns null when
         * the type has no rates, none matches or the command is none of the four.
         */
        private FacilityRateI getRate(EquipmentI eqp) {

            FacilityRateI rate = null;
            FacilityRateI[] supportedRates = eqp.getType().getAssociatedFacilityRate();
            if (null != supportedRates) {
                for (int i = 0; i < supportedRates.length; i++) {

                    if (commandStr.startsWith("RTRV-ADJ-LINE")) {
                        if ("ADJ-LINE".equals(supportedRates[i].getKey())) {
                            rate = (FacilityRateI) supportedRates[i].clone();
                            break;
                        }
                    } else if (commandStr.startsWith("RTRV-ADJ-TX")) {
                        if ("ADJ-TX".equals(supportedRates[i].getKey())) {
                            rate = (FacilityRateI) supportedRates[i].clone();
                            break;
                        }
                    } else if (commandStr.startsWith("RTRV-ADJ-RX")) {
                        if ("ADJ-RX".equals(supportedRates[i].getKey())) {
                            rate = (FacilityRateI) supportedRates[i].clone();
                            break;
                        }
                    } else if (commandStr.startsWith("RTRV-ADJ-FIBER")) {
                        if ("ADJ-FIBER".equals(supportedRates[i].getKey())) {
                            rate = (FacilityRateI) supportedRates[i].clone();
                            break;
                        }
                    }
                }
            }
            return rate;
        }
    }

    /**
     * Replaces the first subtype name found, checked in the order LINE, RX, TX, FIBER, with "ADJ",
     * so "ADJ-RX-1-4" becomes "ADJ-1-4". String.replace changes every occurrence, and an AID with
     * no subtype name is returned unchanged.
     */
    public String getADJdisplayAID(String adjAid) {
        String aidtype = adjAid;
        if (adjAid.contains("ADJ-LINE")) {
            aidtype = adjAid.replace("ADJ-LINE", "ADJ");
        } else if (adjAid.contains("ADJ-RX")) {
            aidtype = adjAid.replace("ADJ-RX", "ADJ");
        } else if (adjAid.contains("ADJ-TX")) {
            aidtype = adjAid.replace("ADJ-TX", "ADJ");
        } else if (adjAid.contains("ADJ-FIBER")) {
            aidtype = adjAid.replace("ADJ-FIBER", "ADJ");
        }
        return aidtype;
    }

}
