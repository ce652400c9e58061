/*
 * An add-child panel variant that, each time the payload selector changes, grows or trims the
 * user's time-slot picks into aligned blocks, picks a default tributary port and reports to the
 * panel listener whether the panel can be applied. selectorUpdated reads the selector result and
 * calls autoSelectSlots with a block size. That size is the current ODU model's slot count, or 20
 * or 80 as chosen by handleAutoSelectionOduflexForType6TRM from the equipment profile, card mating
 * and port 6 Ethernet rates. It then sets selectorValid from the selected count, and
 * handleOduflexRate may clear it. modelValid (set in refreshChildModel) and selectorValid are
 * shared flags, and the listener always receives their conjunction.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;

import com.sellara.optical.viking.widgets.payload.UsageHolder;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.WL5eMOTR_TRMCardController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.VikingId;

import java.util.Arrays;
import java.util.Set;

public class AutoSelectorAddChildPanel extends AddChildPanel {
    private static final long serialVersionUID = -6319054506151094950L;

    public AutoSelectorAddChildPanel(EquipmentFacilityModelI eqpFacModel, ParentModel parentModel, String parentAid, EditPanelListener panelListener) {
        super(eqpFacModel, parentModel, parentAid, panelListener);
    }

    @Override
    public void selectorUpdated() {
        // With an invalid model no slot work is done: the selector is marked invalid and the
        // listener is told false at once.
        if (! modelValid) {
            this.selectorValid = false;
            this.panelListener.panelStateChanged(false);
            return;
        }

        Set<UsageHolder> result = this.payloadSelector.getResult();
        String equipType = getEquimentSMType();
        // Because && binds tighter than ||, this is false only for TRM with SM type TYPE2 when the
        // USSM clause also fails; that case gets only the label refresh further down.
        if (result != null && !result.isEmpty() && (!isEquimentType("TRM") || !"TYPE2".equals(equipType)
                || isEquimentType("USSM") && ("TYPE1".equals(equipType) || "TYPE3".equals(equipType)))) {
            // For any rate other than ODUFLEX, the first usage holder in the result is expanded to
            // a block of currentOduModel.numTimeSlots slots.
            String selectedRate = this.getOduRateCombo().getSelectedItem().toString();
            if(null != selectedRate && !selectedRate.equals("ODUFLEX")){

                autoSelectSlots(result, result.toArray(new UsageHolder[0])[0],currentOduModel.numTimeSlots);
            }

            // ODUFLEX on TRM TYPE6 uses a profile-dependent block size instead of the ODU model's
            // slot count.
            if (isEquimentType("TRM") && "TYPE6".equals(equipType) && selectedRate.equals("ODUFLEX")) {
                handleAutoSelectionOduflexForType6TRM();
            }

            // select the default trib port for the first starting timeslot
            FacilityI fac = this.eqpModel.getEqpModel().getFacilityModel().getFacility(this.parentAid);
            // The default trib port is set only for TRM ODUCTP children, or for USSM under a
            // parent whose RATE contains ODUC.
            if(isEquimentType("TRM") && AddChildModel.FACILITY_TYPE.ODUCTP.toString().equals(this.getFacilityType())
                    || "USSM".equals(equipType) && fac != null && (fac.getAttributes().getPropertyValue("RATE").toString().contains("ODUC")) ){
                UsageHolder usageHolder = result.toArray(new UsageHolder[0])[0];
                Integer[] timeslots = usageHolder.getStartingTimeslots();
                if (timeslots.length > 0 ) {
                    // Sorting makes timeslots[0] the lowest starting slot, which is the key into
                    // the default trib port maps.
                    Arrays.sort(timeslots);
                    if(isEquimentType("USSM") && "TYPE3".equals(equipType)){
                        this.tribPortCombo.setSelectedItem(AddChildModel.DEFAULT_TRIBPORTS_ODUCN_USSM.get(timeslots[0]));
                    }else if(isEquimentType("TRM") && "TYPE6".equals(equipType)){
                        this.tribPortCombo.setSelectedItem(AddChildModel.DEFAULT_TRIBPORTS_ODUCTP_TRM_WL5e.get(timeslots[0]));
                    }else {
                        this.tribPortCombo.setSelectedItem(AddChildModel.DEFAULT_TRIBPORTS_ODUCTP_TRM.get(timeslots[0]));
                    }

                }
            }
            this.payloadSelector.updateLabels();
        }

        // TRM TYPE2 skipped the block above, so its labels are refreshed here.
        if(isEquimentType("TRM") && "TYPE2".equals(getEquimentSMType())){
            this.payloadSelector.updateLabels();
        }
        // A flexible ODU needs only its minimum slot count, a fixed one its full count; e.g. a
        // fixed ODU with numTimeSlots 8 becomes valid once 8 or more slots are selected.
        int minNumTimeSlotsToBeSelected = (currentOduModel.isFlexible)?currentOduModel.minNumTimeSlots:currentOduModel.numTimeSlots;
        this.selectorValid = ((payloadSelector.getSelectedCount() >= minNumTimeSlotsToBeSelected));

        // Runs after selectorValid is computed, so it can only turn it to false, never back to
        // true.
        handleOduflexRate();
        this.panelListener.panelStateChanged(this.modelValid && this.selectorValid);
    }

    /**
     * Grows or trims the given holder's selection in result: a single-slot pick is widened to the
     * whole aligned block of numTimeSlots slots and false is returned. A holder of any other size
     * than numTimeSlots has its starting slots removed. A full block is left as is; both of these
     * cases return true. numTimeSlots must be positive and, for a single pick, the holder must
     * have at least one starting slot.
     */
    public static boolean autoSelectSlots(Set<UsageHolder> result, UsageHolder usageHolder, int numTimeSlots) {
        Integer[] startingTimeslots = usageHolder.getStartingTimeslots();
        boolean noneSelected = true;

        int num = usageHolder.getNum();
        if (num == 1) {
            // try to fill in the gaps floor(ts / numts) * numts
            int timeslotGroup = (startingTimeslots[0] - 1) / numTimeSlots;
            // Example: numTimeSlots 20 and first starting slot 27 give group (26)/20 = 1, start
            // 21, end 40, so slots 21 to 40 are added.
            int startIndex = timeslotGroup * numTimeSlots + 1;
            int endIndex = numTimeSlots * (timeslotGroup + 1);
            for (Integer payload = startIndex; payload <= endIndex; payload++) {
                UsageHolder.add(result, usageHolder.getRate(), payload, null);
            }
            noneSelected = false;
        } else if (num != numTimeSlots) {
            for (Integer payload : startingTimeslots) {
                UsageHolder.remove(result, usageHolder.getRate(), payload);
            }
            noneSelected = true;
        }
        return noneSelected;
    }

    @Override
    public void refreshChildModel() {
        super.selectorUpdated();
        this.modelValid = doRefreshChildModel();
        this.repaint();
        this.panelListener.panelStateChanged(this.modelValid && this.selectorValid);
    }

    /**
     * For TRM Type 2:
     * an ODUFLEX selection of 4 or 5 timeslots is not valid.
     */
    private void handleOduflexRate() {
        if (isEquimentType("TRM") && "TYPE2".equals(getEquimentSMType())) {
            String selectedRate = this.getOduRateCombo().getSelectedItem().toString();

            if (null != selectedRate && selectedRate.equals("ODUFLEX") &&
                    (payloadSelector.getSelectedCount() == 4 || payloadSelector.getSelectedCount() == 5)) {
                this.selectorValid = false;
            }
        }
    }

    /**
     * For TRM type 6 ODUFLEX facilities:
     * adjusts the selected time slots according to the equipment profile,
     * the port 6 rates and whether the card is mated.
     */
    private void handleAutoSelectionOduflexForType6TRM(){
        Set<UsageHolder> result = this.payloadSelector.getResult();
        if (result != null && !result.isEmpty()) {
            UsageHolder usageHolder = result.toArray(new UsageHolder[0])[0];
            // timeslots[0] is read below without a length check, so the first holder must have at
            // least one starting slot.
            Integer[] timeslots = usageHolder.getStartingTimeslots();

            EquipmentI equipment = this.parentModel.getParentData(this.parentAid).getParentEquipment();
            String equipmentProfile = equipment.getAttributes().getPropertyValue("EQPTPROFILE").toString();

            String aid = "TRM-" + equipment.getId().getShelfId() + "-" + equipment.getId().getSlot() + "-2";
            Id id = new VikingId(aid, false, true, (Viking) this.eqpModel.getSession());
            this.eqpModel.getCarrierEquipment(id);

            // PROFILE1 and any unknown profile always use 20-slot blocks. PROFILE2 uses 80 for a
            // first slot in 1..80, and for 81..160 only when the card is mated and the ODU has at
            // least 160 slots; otherwise it uses 20.
            if (equipmentProfile.equals("PROFILE1")) {
                autoSelectSlots(result, result.toArray(new UsageHolder[0])[0], 20);
            } else if (equipmentProfile.equals("PROFILE2")) {
                if (timeslots[0] >= 1 && 80 >= timeslots[0]) {
                    autoSelectSlots(result, result.toArray(new UsageHolder[0])[0], 80);
                } else if (WL5eMOTR_TRMCardController.isCardMated(equipment) && timeslots[0] >= 81 && 160 >= timeslots[0]
                        && (currentOduModel.numTimeSlots >= 160)) {
                    autoSelectSlots(result, result.toArray(new UsageHolder[0])[0], 80);
                } else {
                    autoSelectSlots(result, result.toArray(new UsageHolder[0])[0], 20);
                }
            } else if (equipmentProfile.equals("PROFILE3")) {
                FacilityI fac = this.eqpModel.getEqpModel().getFacilityModel().getFacility(this.parentAid);
                String parentRate = fac.getAttributes().getPropertyValue("RATE").toString();
                int parentRatecount = 0;
                if (parentRate.contains("ODUC")) {
                    // Takes the digits after the first four characters, e.g. a RATE of "ODUC4"
                    // gives 4; a non-numeric remainder throws NumberFormatException.
                    parentRatecount = Integer.parseInt(parentRate.substring(4, parentRate.length()));
                }

                // Parents below a count of 4, including non-ODUC rates, fall through to 20-slot
                // blocks.
                if (parentRatecount >= 4 ) {
                    // The port 6 facility list is looked up from the full equipment id, and the
                    // first facility whose rate contains ETTP decides the port rate.
                    aid = "PQSFP-" + equipment.getId() + "-6";
                    id = new VikingId(aid, false, true, (Viking) this.eqpModel.getSession());
                    FacilityI[] facilities = this.eqpModel.getEqpModel().getFacilityModel().getFacilities(id);
                    FacilityI ettpFacilityAtPort6 = null;
                    if(facilities != null && facilities.length >= 1) {
                        for (FacilityI facility : facilities) {
                            if (facility.getRate().toString().contains("ETTP")) {
                                ettpFacilityAtPort6 = facility;
                                break;
                            }
                        }
                    }

                    // Port 6 counts as 100G unless that ETTP facility's RATE is exactly ETH400G,
                    // which includes the case where no ETTP facility is found.
                    String rate = "100G";
                    if(ettpFacilityAtPort6 != null && ettpFacilityAtPort6.getAttributes().getPropertyValue("RATE").toString().equals("ETH400G")){
                        rate = "400G";
                    }
                    // Unmated card: 80-slot blocks only for a 400G port with a first slot in
                    // 1..80.
                    if (!WL5eMOTR_TRMCardController.isCardMated(equipment)) {
                        if (rate.equals("400G")) {
                            if (timeslots[0] >= 1 && 80 >= timeslots[0]) {
                                autoSelectSlots(result, result.toArray(new UsageHolder[0])[0], 80);
                            } else {
                                autoSelectSlots(result, result.toArray(new UsageHolder[0])[0], 20);
                            }
                        } else {
                            autoSelectSlots(result, result.toArray(new UsageHolder[0])[0], 20);
                        }
                    } else if (WL5eMOTR_TRMCardController.isCardMated(equipment)) {
                        String rateAtPrime = rate;
                        String memberAid = "TRM-" + equipment.getId().getShelfId() + "-" + (equipment.getId().getSlot()-1);
                        // The mate's port 6 is looked up at the next slot on the same shelf, and
                        // its rate is derived the same way as for this card.
                        aid = "PQSFP-" + equipment.getId().getShelfId() + "-" + (equipment.getId().getSlot()+1) + "-6";
                        id = new VikingId(aid, false, true, (Viking) this.eqpModel.getSession());
                        facilities = this.eqpModel.getEqpModel().getFacilityModel().getFacilities(id);
                        FacilityI memberEttpFacilityAtPort6 = null;
                        if(facilities != null && facilities.length >= 1) {
                            for (FacilityI facility : facilities) {
                                if (facility.getRate().toString().contains("ETTP")) {
                                    memberEttpFacilityAtPort6 = facility;
                                    break;
                                }
                            }
                        }

                        String memberPtpRate = "100G";
                        if(memberEttpFacilityAtPort6 != null && memberEttpFacilityAtPort6.getAttributes().getPropertyValue("RATE").toString().equals("ETH400G")) {
                            memberPtpRate = "400G";
                        }
                        // 80-slot blocks are used when prime is 400G and member is 100G with a
                        // first slot in 1..80. They are also used when member is 400G and prime is
                        // 100G with a first slot in 81..160 and an ODU of at least 160 slots. When
                        // both are 400G, either range works, the upper one again needing 160
                        // slots. Every other mix falls to 20.
                        if (rateAtPrime.equals("400G") && memberPtpRate.equals("100G")
                                && (timeslots[0] >= 1 && 80 >= timeslots[0])) {
                            autoSelectSlots(result, result.toArray(new UsageHolder[0])[0], 80);
                        } else if (memberPtpRate.equals("400G") && rateAtPrime.equals("100G")
                                && (timeslots[0] >= 81 && 160 >= timeslots[0]) && (currentOduModel.numTimeSlots >= 160)) {
                            autoSelectSlots(result, result.toArray(new UsageHolder[0])[0], 80);
                        } else if (rateAtPrime.equals("400G") && memberPtpRate.equals("400G")
                                && (((timeslots[0] >= 1 && 80 >= timeslots[0])) || ((timeslots[0] >= 81 && 160 >= timeslots[0])
                                && (currentOduModel.numTimeSlots >= 160)))) {
                            autoSelectSlots(result, result.toArray(new UsageHolder[0])[0], 80);
                        } else {
                            autoSelectSlots(result, result.toArray(new UsageHolder[0])[0], 20);
                        }
                    }
                } else {
                    autoSelectSlots(result, result.toArray(new UsageHolder[0])[0], 20);
                }
            } else {
                autoSelectSlots(result, result.toArray(new UsageHolder[0])[0], 20);
            }
        }
    }
}
