/*
 * Builds an ordered set of TL1 retrieve commands that refresh equipment and facility protection
 * status in an EquipmentProtectionModel. Each constructor picks a scope (every available shelf,
 * one shelf's given types, one facility, or one rate) and queues RetrieveEquipmentSwitches or
 * RetrieveProtectionGroupStatus commands through the inherited add. Every target uses an AID
 * ending in "-shelf-ALL", for example "E1-3-ALL" for shelf 3. The inherited SequentialCommandSet
 * runs the queued commands. When the set finishes, completed() stamps the model's refresh time and
 * tells it that equipment status is done.
 */
package com.jalnovel.optical.viking.protection.status;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.protection.status.server.RetrieveProtectionGroupStatus;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.SequentialCommandSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * Title: UpdateEquipmentStatus
 * </p>
 * <p>
 * Description: Command set for updating the protection model with the latest
 * status - equipment and facility protection
 * </p>
 */

public class UpdateEquipmentStatus extends SequentialCommandSet implements
        StatusConstants {

    /**
     * Shared with every queued command and used again in completed() to report the result.
     */
    EquipmentProtectionModel model;

    /**
     * A shelfid of -1 means every supported shelf whose member shelf is available. Any other value
     * refreshes only that shelf, without an availability check.
     */
    public UpdateEquipmentStatus(EquipmentProtectionModel model, int shelfid) {
        super(model.getSession());
        this.model = model;
        if (shelfid == -1) {
            // add commands for all supported shelves
            MemberShelfModel memberModel =
                    ((VikingShelfModel) ((Viking) session).getShelfModel())
                            .getMemberShelfModel();
            Collection<Integer> supportedShelf =
                    model.equipmentModel.getSupportedShelves();
            Iterator<Integer> shelf = supportedShelf.iterator();
            while (shelf.hasNext()) {
                int shelfId = shelf.next();
                // Unavailable shelves are skipped entirely, so their equipment and facilities get
                // no retrieve commands.
                if (memberModel.getMemberShelf(shelfId).isAvailable()) {
                    // only add if shelf is available
                    addEquipmentCommands(model.equipmentModel
                            .getProvisionedEqpTypes(shelfId), model
                            .equipmentModel.getFacilityModel()
                            .getProvisionedFacilities(shelfId), shelfId);
                }
            }
        } else { // add commands for one shelf
            addEquipmentCommands(model.equipmentModel
                    .getProvisionedEqpTypes(shelfid), model.equipmentModel
                    .getFacilityModel().getProvisionedFacilities(shelfid),
                    shelfid);
        }
    }

    /**
     * The caller supplies the equipment type names and facilities directly, so the types are not
     * looked up from the equipment model.
     */
    public UpdateEquipmentStatus(EquipmentProtectionModel model,
            Collection<String> eqpTypes, Collection<FacilityI> facTypes,
            int shelfid) {
        super(model.getSession());
        this.model = model; // model, one shelf
        addEquipmentCommands(eqpTypes, facTypes, shelfid);
    }

    /**
     * Queues a command only when the facility's text starts with "PTP", for example
     * "PROTGRPOPS-2-ALL" for shelf 2. Any other facility leaves the set empty.
     */
    public UpdateEquipmentStatus(EquipmentProtectionModel model,
            FacilityI fac, int shelfid) {
        super(model.getSession());
        this.model = model; // model, PTP equipment
        String aidTail = "-" + shelfid + "-" + "ALL";
        if (fac.toString().startsWith("PTP")) {
            add(new RetrieveProtectionGroupStatus(session, model,
                    "PROTGRPOPS" + aidTail));
        }
    }

    /**
     * Refreshes a single rate on one shelf. The E1 and the DS3/155ME families request both the
     * plain and the P-suffixed AID, whichever of the two was passed. A rate whose extra condition
     * fails (support flag, dual SP, release) falls through to the final else. There it is still
     * retrieved, with the rate as the verb and a translated AID. For example, "SP" without dual SP
     * support becomes verb "SP" with the translated "SP-1-ALL".
     */
    public UpdateEquipmentStatus(EquipmentProtectionModel model, String rate,
            int shelfid) {
        super(model.getSession());
        this.model = model;
        String aidTail = "-" + shelfid + "-" + "ALL";
        // E1 and E1P are not gated by isEquipmentStatusSupported, unlike most branches below.
        if ("E1".equals(rate) || "E1P".equals(rate)) {
            add(new RetrieveEquipmentSwitches(session, model, "E1" + aidTail));
            add(new RetrieveEquipmentSwitches(session, model, "E1P" + aidTail));
        } else if (("DS3EC1".equals(rate) || "DS3EC1P".equals(rate))
                && isEquipmentStatusSupported()) {
            add(new RetrieveEquipmentSwitches(session, model, "DS3EC1"
                    + aidTail));
            add(new RetrieveEquipmentSwitches(session, model, "DS3EC1P"
                    + aidTail));
        } else if (("DS3E3EC1".equals(rate) || "DS3E3EC1P".equals(rate))
                && isEquipmentStatusSupported()) {
            add(new RetrieveEquipmentSwitches(session, model, "DS3E3EC1"
                    + aidTail));
            add(new RetrieveEquipmentSwitches(session, model, "DS3E3EC1P"
                    + aidTail));
        } else if (("155ME".equals(rate) || "155MEP".equals(rate))
                && isEquipmentStatusSupported()) {
            add(new RetrieveEquipmentSwitches(session, model, "155ME" + aidTail));
            add(new RetrieveEquipmentSwitches(session, model, "155MEP"
                    + aidTail));
        } else if ("TMUX".equals(rate) && isEquipmentStatusSupported()) {
            add(new RetrieveEquipmentSwitches(session, model, "TMUX" + aidTail));
        } else if ("SP".equals(rate) && isEquipmentStatusSupported()
                && model.isDualSPSupported(shelfid)) {
            add(new RetrieveEquipmentSwitches(session, model, "SP" + aidTail));
        } else if (((Viking) session).getRelease() >= 4 && "L2SS".equals(rate)
                && isEquipmentStatusSupported()) {
            add(new RetrieveEquipmentSwitches(session, model, "L2SS" + aidTail));
        } else if ("20GL2SS".equals(rate) && isEquipmentStatusSupported()) {
            add(new RetrieveEquipmentSwitches(session, model, "20GL2SS"
                    + aidTail));
        } else if ("MXC".equals(rate)) {
            add(new RetrieveEquipmentSwitches(session, model, "MXC" + aidTail));
        } else if ("XC".equals(rate)) {
            add(new RetrieveEquipmentSwitches(session, model, "XC" + aidTail));
        } else if ("PTSIF".equals(rate)) {
            add(new RetrieveEquipmentSwitches(session, model, "PTSIF" + aidTail));
        } else if ("DS1TM".equals(rate) && isEquipmentStatusSupported()) {
            add(new RetrieveEquipmentSwitches(session, model, "DS1TM" + aidTail));
        } else if ("WAN".equals(rate)) {
            // WAN facilities are retrieved with the RPR command
            String aid = "WAN" + aidTail;
            // The verb becomes RPR, but the AID is still built from "WAN" and then translated to
            // management mode.
            rate = "RPR";
            add(new RetrieveEquipmentSwitches(session, rate,
                    model.getTranslator().translateToManagementMode(aid), model));
        } else if ("ODU0".equals(rate) || "ODU1".equals(rate)
                || "ODUFLEX".equals(rate)) {
            // The three ODU rates share the "ODU" verb; only the AID keeps the specific rate, for
            // example "ODU1-5-ALL".
            add(new RetrieveEquipmentSwitches(session, "ODU", rate + aidTail,
                    model));
        } else {
            // Any other rate is its own verb, with the AID translated to management mode.
            String aid = rate + aidTail;
            add(new RetrieveEquipmentSwitches(session, rate,
                    model.getTranslator().translateToManagementMode(aid), model));
        }
    }

    /**
     * Adds all the equipment commands
     */
    private void addEquipmentCommands(Collection<String> eqpTypes,
            Collection<FacilityI> facTypes, int shelfid) {
        // Commands are added in this order and run in it: equipment types first, then facilities.
        // Each equipment type is tested on its own, so a shelf with several types queues several
        // commands.
        String aidTail = "-" + shelfid + "-" + "ALL";
        if (eqpTypes.contains("E1")) {
            add(new RetrieveEquipmentSwitches(session, model, "E1" + aidTail));
        }
        if (eqpTypes.contains("E1P")) {
            add(new RetrieveEquipmentSwitches(session, model, "E1P" + aidTail));
        }
        // Every equipment type below, including MXC, XC, PTSIF and CTM, is skipped when this
        // returns false. Only E1 and E1P stay unconditional here.
        if (isEquipmentStatusSupported()) {
            if (eqpTypes.contains("DS3EC1")) {
                add(new RetrieveEquipmentSwitches(session, model, "DS3EC1"
                        + aidTail));
            }
            if (eqpTypes.contains("DS3EC1P")) {
                add(new RetrieveEquipmentSwitches(session, model, "DS3EC1P"
                        + aidTail));
            }
            if (eqpTypes.contains("DS3E3EC1")) {
                add(new RetrieveEquipmentSwitches(session, model, "DS3E3EC1"
                        + aidTail));
            }
            if (eqpTypes.contains("DS3E3EC1P")) {
                add(new RetrieveEquipmentSwitches(session, model, "DS3E3EC1P"
                        + aidTail));
            }
            if (eqpTypes.contains("155ME")) {
                add(new RetrieveEquipmentSwitches(session, model, "155ME"
                        + aidTail));
            }
            if (eqpTypes.contains("155MEP")) {
                add(new RetrieveEquipmentSwitches(session, model, "155MEP"
                        + aidTail));
            }
            if (eqpTypes.contains("DS1TM")) {
                add(new RetrieveEquipmentSwitches(session, model, "DS1TM"
                        + aidTail));
            }
            if (eqpTypes.contains("TMUX")) {
                add(new RetrieveEquipmentSwitches(session, model, "TMUX"
                        + aidTail));
            }
            // L2SS needs release 4 or later, matching the rate constructor's check.
            if (((Viking) session).getRelease() >= 4
                    && eqpTypes.contains("L2SS")) {
                add(new RetrieveEquipmentSwitches(session, model, "L2SS"
                        + aidTail));
            }
            if (eqpTypes.contains("20GL2SS")) {
                add(new RetrieveEquipmentSwitches(session, model, "20GL2SS"
                        + aidTail));
            }
            // SP is only retrieved when the model reports dual SP support for this shelf.
            if (eqpTypes.contains("SP") && model.isDualSPSupported(shelfid)) {
                add(new RetrieveEquipmentSwitches(session, model, "SP"
                        + aidTail));
            }
            if (eqpTypes.contains("MXC")) {
                add(new RetrieveEquipmentSwitches(session, model, "MXC"
                        + aidTail));
            }
            if (eqpTypes.contains("XC")) {
                add(new RetrieveEquipmentSwitches(session, model, "XC"
                        + aidTail));
            }
            if (eqpTypes.contains("PTSIF")) {
                add(new RetrieveEquipmentSwitches(session, model, "PTSIF"
                        + aidTail));
            }
            if (eqpTypes.contains("CTM")) {
                add(new RetrieveEquipmentSwitches(session, model, "CTM"
                        + aidTail));
            }
        }
        Iterator<FacilityI> fTypes = facTypes.iterator();
        String rate = null;
        // Records each rate already handled so that it issues at most one retrieve per shelf. With
        // the "ALL" AID, one command covers every facility of that rate.
        List<String> listOfRatesRTRVIssued = new ArrayList<String>();
        while (fTypes.hasNext()) {
            FacilityI facilityType = fTypes.next();
            rate = facilityType.getRate().getKey();
            // ODU termination and connection points are classified by their RATE attribute rather
            // than by their own rate key.
            if (rate.equals("ODUCTP") || rate.equals("ODUTTP")) {
                rate = facilityType.getAttributes()
                        .getPropertyValue("RATE").toString();
            }
            if (null != rate) {
                // These ODU rates never queue a command, and they are skipped before being
                // recorded in the list.
                if (rate.equals("ODU2") || rate.equals("ODU2E")
                        || rate.equals("ODU3") || rate.equals("ODU3E2")) {
                    continue;
                }
                if (listOfRatesRTRVIssued.contains(rate)) {
                    continue;
                } else {
                    listOfRatesRTRVIssued.add(rate);
                }
                // OC rates except OC768, FLEX, LAG, and ETH from release 2 on use the rate itself
                // as the verb. For example, OC48 on shelf 1 gives verb "OC48" with AID
                // "OC48-1-ALL".
                if ((rate.startsWith("OC")
                        || rate.equals("FLEX")
                        || rate.equals("LAG")
                        || (rate.equals("ETH") && ((Viking) session)
                                .getRelease() >= 2)) && !rate.equals("OC768")) {
                    add(new RetrieveEquipmentSwitches(session, rate, rate
                            + aidTail, model));
                } else if ("ODU0".equals(rate) || "ODU1".equals(rate)
                        || "ODUFLEX".equals(rate)) {
                    add(new RetrieveEquipmentSwitches(session, "ODU", rate
                            + aidTail, model));
                } else if (rate.startsWith("OPTMON")) {
                    add(new RetrieveEquipmentSwitches(session, "OPTMON", rate
                            + aidTail, model));
                } else if (rate.startsWith("PTP") && eqpTypes.contains("TRM")) {
                    add(new RetrieveProtectionGroupStatus(session, model,
                            "PROTGRPOPS" + aidTail));
                } else if (rate.equals("OTM2")
                        && ((Viking) session).getRelease() >= 5
                        && (eqpTypes.contains("10GOTSC")
                                || eqpTypes.contains("OTSC")
                                || eqpTypes.contains("L2MOTR")
                                || eqpTypes.contains("10GWT")
                                || eqpTypes.contains("10GELWT")
                                || eqpTypes.contains("10GOTNWT")
                                || eqpTypes.contains("40GMUX")
                                || eqpTypes.contains("100GMUX")
                                || eqpTypes.contains("FLEXMOTR") || eqpTypes
                                    .contains("MOTR"))) {
                    add(new RetrieveEquipmentSwitches(session, rate, rate
                            + aidTail, model));
                } else if (rate.equals("OTM4")
                        && (eqpTypes.contains("100GOCI") || eqpTypes
                                .contains("OTR"))) {
                    // OTM4 takes its verb from the facility's rate object instead of the rate key.
                    add(new RetrieveEquipmentSwitches(session, facilityType
                            .getRate().getCommandVerb(), rate + aidTail, model));
                } else if (rate.equals("OTM3")
                        && (eqpTypes.contains("40GOCI")
                                || eqpTypes.contains("40GOCLD") || eqpTypes
                                    .contains("40GUOCLD"))) {
                    add(new RetrieveEquipmentSwitches(session, rate, rate
                            + aidTail, model));
                } else if (rate.equals("WAN")
                        && ((Viking) session).getRelease() >= 3
                        && eqpTypes.contains("L2RPR")) {
                    // WAN uses the RPR verb only from release 3 on and only with L2RPR equipment.
                    // Unlike the rate constructor, the AID is not translated here.
                    add(new RetrieveEquipmentSwitches(session, "RPR",
                            rate + aidTail, model));
                } else if (rate.equals("OTM0") || rate.equals("OTMFLEX")
                        || rate.equals("OTM1")) {
                    add(new RetrieveEquipmentSwitches(session, "OTM", rate
                            + aidTail, model));
                }
            }
        }
    }

    /**
     * The refresh time is only updated when the set has a date. equipmentStatusComplete is called
     * either way.
     */
    protected void completed() {
        if (getDate() != null) {
            model.setRefreshTime(getDate());
        }
        model.equipmentStatusComplete();
    }

    /**
     * A flow-controlled command goes through the same inherited completed(command) call as errors
     * and timeouts, with no handling of its own here.
     */
    public void flowControlled(InputCommand command) {
        completed(command);
    }

    /**
     * The error message is not used; only the command is passed on.
     */
    public void handleError(InputCommand command, String message) {
        completed(command);
    }

    /**
     * A timeout is passed on just like an error.
     */
    public void handleTimeout(InputCommand command) {
        completed(command);
    }

    /**
     * Returns true here. When it returns false, addEquipmentCommands queues only E1 and E1P
     * equipment retrieves, while facility retrieves are unaffected.
     */
    protected boolean isEquipmentStatusSupported() {
        return true;
    }

}
