/*
 * Reacts to changes in a payload timeslot selector for a child facility and auto-selects timeslots
 * by group. selectorUpdated takes the first holder of the selector's result and either fills out
 * or prunes its timeslot block through autoSelectSlots. It picks a default tributary port from the
 * lowest starting timeslot, then recomputes selector validity and reports it to the panel
 * listener. modelValid and selectorValid are shared between these methods, and the listener is
 * told only when both are true.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;

import com.sellara.optical.viking.widgets.payload.UsageHolder;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

import java.util.Arrays;
import java.util.Set;

public class AutoSelectorAddChildPanel extends AddChildPanel {
    private static final long serialVersionUID = -6319054506151094950L;

    public AutoSelectorAddChildPanel(EquipmentFacilityModelI eqpFacModel, ParentModel parentModel, String parentAid, EditPanelListener panelListener) {
        super(eqpFacModel,parentModel,parentAid,panelListener);
    }

    /* (non-Javadoc)
     * @see com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel#selectorUpdated()
     */
    @Override
    public void selectorUpdated() {
        // No selection update if the model fails.
        if (!modelValid) {
            // Selector state is cleared before returning so the panel cannot be enabled while the
            // model is invalid.
            selectorValid = false;
            panelListener.panelStateChanged(false);
            return;
        }

        Set<UsageHolder> result = payloadSelector.getResult();
        if (result == null || result.isEmpty() || (isEquimentType("TRM") && "TYPE2".equals(getEquimentSMType()) && !"TYPE15".equals(getEquimentSMType()))) {
            // No update if the result is empty or is a TRM TYPE2 card.
        } else {
            String selectedRate = getOduRateCombo().getSelectedItem().toString();
            // if ODUFLEX don't auto select
            if(null != selectedRate && !(selectedRate.equals("ODUFLEX"))) {
                // The first element of a Set is taken, so the holder used depends on the set's
                // iteration order.
                autoSelectSlots(result, result.toArray(new UsageHolder[0])[0], currentOduModel.numTimeSlots);
            }
            // enter this logic only if TRM is TYPE6 (i.e. WL5e) card
            if(isEquimentType("TRM") && "TYPE6".equals(getEquimentSMType()) && selectedRate.equals("ODUFLEX")) {
                handleAutoSelectionOduflex();
            }
            // && binds tighter than ||, so this holds for any TYPE15 card, or for a TRM card whose
            // facility type is ODUCTP.
            if ("TYPE15".equals(getEquimentSMType()) || isEquimentType("TRM") && AddChildModel.FACILITY_TYPE.ODUCTP.toString().equals(getFacilityType())) {
                UsageHolder usageHolder = result.toArray(new UsageHolder[0])[0];
                Integer[] timeslots = usageHolder.getStartingTimeslots();
                if (timeslots.length > 0) {
                    // After sorting, timeslots[0] is the lowest starting timeslot and is the key
                    // used to look up the default tributary port.
                    Arrays.sort(timeslots);
                    if (isEquimentType("TRM") && "TYPE6".equals(getEquimentSMType())){
                        tribPortCombo.setSelectedItem(AddChildModel.DEFAULT_TRIBPORTS_ODUCTP_TRM_WL5e.get(timeslots[0]));
                    } else if (isEquimentType("TRM") && !"TYPE6".equals(getEquimentSMType())){
                        tribPortCombo.setSelectedItem(AddChildModel.DEFAULT_TRIBPORTS_ODUCTP_TRM.get(timeslots[0]));
                    }

                }
            }

            payloadSelector.updateLabels();
        }

        if (isEquimentType("TRM") && "TYPE2".equals(getEquimentSMType())) {//Calling the UpdateLabels to update the grayed area
            payloadSelector.updateLabels();
        }
        
        // A flexible ODU only needs its minimum slot count; otherwise the exact slot count must be
        // met, e.g. with numTimeSlots 8 at least 8 slots must be selected.
        int minNumTimeSlotsToBeSelected = currentOduModel.isFlexible ? currentOduModel.minNumTimeSlots : currentOduModel.numTimeSlots;
        selectorValid = payloadSelector.getSelectedCount() >= minNumTimeSlotsToBeSelected;
        // This runs after the count check so it can force selectorValid back to false.
        handleOduflexRate();
        panelListener.panelStateChanged(modelValid && selectorValid);
    }

    /**
     * Returns false only when a full block was added for a single starting timeslot; otherwise it
     * returns true.
     */
    public static boolean autoSelectSlots(Set<UsageHolder> result, UsageHolder usageHolder, int numTimeSlots) {
        // Remove the incomplete sets of couplings
        // Add the complete set of couplings start timeslot
        // belongs, otherwise remove.
        Integer[] startingTimeslots = usageHolder.getStartingTimeslots();
        boolean noneSelected = true;
        int num = usageHolder.getNum();
        if (num == 1) {
            // Grayout slots with the same index
            int timeslotGroup = (startingTimeslots[0]-1)/numTimeSlots;
            int startIndex = timeslotGroup*numTimeSlots+1;
            int endIndex = (timeslotGroup+1)*numTimeSlots;
            for (Integer payload = startIndex; payload <= endIndex; payload++) {
                UsageHolder.add(result, usageHolder.getRate(), payload, null);
            }
            noneSelected = false;
        } else if (num != numTimeSlots) {
            for (Integer payload : startingTimeslots) {
                UsageHolder.remove(result, usageHolder.getRate(), payload);
            }
        }
        return noneSelected;
    }

    /* (non-Javadoc)
     * @see com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel#refreshChildModel()
     */
    @Override
    public void refreshChildModel() {
        // This calls the base-class selector update, not the override above, before the model is
        // refreshed.
        super.selectorUpdated();
        modelValid = doRefreshChildModel();
        repaint();
        panelListener.panelStateChanged(modelValid && selectorValid);
    }
    
    /**
     * Method to Reset Selector if ODUFlex is selected on TYPE2 card
     */
    private void handleOduflexRate() {
        if(isEquimentType("TRM") && "TYPE2".equals(getEquimentSMType())) {        	
            String selectedRate = getOduRateCombo().getSelectedItem().toString();
            // For a TRM TYPE2 card at the ODUFLEX rate, a selection of exactly 4 or 5 slots is
            // treated as invalid.
            if (null != selectedRate && selectedRate.equals("ODUFLEX") && ((payloadSelector.getSelectedCount() == 4) || (payloadSelector.getSelectedCount() == 5))){
                /* Reset Selector */
                selectorValid = false;
            }
        }
    }

    /*
     * Method for Handling the Auto-Selection for the ODUFLEX Rate Selection
     */
    private void handleAutoSelectionOduflex(){
        Set<UsageHolder> result = payloadSelector.getResult();
        if (result == null || result.isEmpty()) {
            // No update if the result is empty.
        } else {
            UsageHolder usageHolder = result.toArray(new UsageHolder[0])[0];            
            Integer[] timeslots = usageHolder.getStartingTimeslots();
            EquipmentI equipment = parentModel.getParentData(parentAid).getParentEquipment();
            if((equipment.getAttributes().getPropertyValue("EQPTPROFILE").toString().equals("PROFILE1"))){
                // PROFILE1 always uses blocks of 20 slots.
                autoSelectSlots(result, result.toArray(new UsageHolder[0])[0], 20);
            }
            else if (timeslots.length > 0 && (equipment.getAttributes().getPropertyValue("EQPTPROFILE").toString().equals("PROFILE2"))){
                // Under PROFILE2, a first starting timeslot in the range 1 to 80 selects the whole
                // 80-slot block. For example, timeslot 5 fills slots 1 to 80, while timeslot 85
                // falls back to blocks of 20 and fills slots 81 to 100.
                if(!(timeslots[0] > 80 || timeslots[0] < 1)){
                    autoSelectSlots(result, result.toArray(new UsageHolder[0])[0], 80);
                }
                else
                    autoSelectSlots(result, result.toArray(new UsageHolder[0])[0], 20);
            }              
        }        
    }

}
