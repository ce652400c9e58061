package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;

import com.sellara.optical.viking.widgets.payload.UsageHolder;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;

import java.util.Arrays;
import java.util.Set;

/**
 * Add child panel whose payload selector automatically selects the time slots of
 * a whole group.<br>
 * <br>
 * The caller can listen to panel state changes made via the EditPanelListener.
 */
public class AutoSelectorAddChildPanel extends AddChildPanel {

    private static final long serialVersionUID = -6319054506151094950L;

    /**
     * Construct an AutoSelectorAddChildPanel.
     * 
     * @param eqpFacModel the equipment facility model
     * @param parentModel the parent model
     * @param parentAid the parent AID
     * @param panelListener listener notified of panel state changes
     */
    public AutoSelectorAddChildPanel(EquipmentFacilityModelI eqpFacModel,
            ParentModel parentModel, String parentAid, EditPanelListener panelListener) {
        super(eqpFacModel, parentModel, parentAid, panelListener);
    }

    /**
     * Fires whenever the payload selector value is changed. If result is not null
     * then try to calculate what time slots need to be present.
     */
    @Override
    public void selectorUpdated() {
        // On an invalid model, the listener is told the panel is invalid and no slots are
        // auto-selected.
        if (modelValid == false) {
            selectorValid = false;
            panelListener.panelStateChanged(false);
            return;
        }

        // Now auto populate the selector state
        Set<UsageHolder> result = payloadSelector.getResult();
        // if not null and not empty
        if (result != null && !result.isEmpty()
                && (!(isEquimentType("TRM") && "TYPE2".equals(getEquimentSMType()))
                || ("TYPE15".equals(getEquimentSMType())))) {
            UsageHolder[] uh = result.toArray(new UsageHolder[] {});
            // The first element of the result set is taken as the holder just added or removed, so
            // which holder drives the grouping depends on the set's iteration order.
            autoSelectSlots(result, uh[0], currentOduModel.numTimeSlots);
            if ("TYPE15".equals(getEquimentSMType())
                    || isEquimentType("TRM")
                    && AddChildModel.FACILITY_TYPE.ODUCTP.toString().equals(
                            getFacilityType())) {
                // automatically map Trib port index to starting time slot
                UsageHolder usageHolder = result.toArray(new UsageHolder[] {})[0];
                Integer[] timeslots = usageHolder.getStartingTimeslots();
                // The starting slots are sorted so the lowest one picks the trib port. An empty
                // array leaves the combo unchanged.
                if (timeslots.length > 0) {
                    Arrays.sort(timeslots);
                    tribPortCombo.setSelectedItem(AddChildModel.DEFAULT_TRIBPORTS_ODUCTP_TRM.get(timeslots[0]));
                }
            }
            payloadSelector.updateLabels();

        }

        // update the selector names (if invalid state then update the name)
        if (isEquimentType("TRM") && "TYPE2".equals(getEquimentSMType())) {
            payloadSelector.updateLabels();
        }

        // A flexible ODU is valid from its minimum slot count upward. A fixed ODU needs its full
        // slot count.
        int minNumTimeSlotsToBeSelected = (currentOduModel.isFlexible) ? currentOduModel.minNumTimeSlots
                : currentOduModel.numTimeSlots;
        // if the payload selector count is equal to or more then the minimum then the
        // selection is valid
        selectorValid = (payloadSelector.getSelectedCount() >= minNumTimeSlotsToBeSelected);

        // This must run after selectorValid is computed, because it can only turn it false, never
        // back to true.
        handleOduflexRate();
        // only panel state changed if the model was valid and the selector was valid
        panelListener.panelStateChanged(modelValid && selectorValid);
    }

    /**
     * Automatically select slots or deselect them depending on if added or removed.
     * 
     * @param result selected set
     * @param uh last added or removed
     * @param timeSlots number of slots (i.e. 2, 3 or 4)
     * @return false if the slots of the group were selected, true otherwise
     */
    public static boolean autoSelectSlots(Set<UsageHolder> result, UsageHolder uh,
            int timeSlots) {
        boolean ret = true;
        // get the starting time slot array
        Integer[] tsArr = uh.getStartingTimeslots();
        // get the number of time slots of the holder
        int rate = uh.getNum();

        // A single-slot holder expands to its whole group. A multi-slot holder is kept only when
        // its size equals the group size; otherwise its slots are removed again.
        if (rate == 1) {
            // calculate the group of time slots to get from
            int selectionGroup = (tsArr[0] - 1) / (timeSlots);
            // Worked example: with 4 time slots and a starting slot of 6, the group is (6-1)/4 =
            // 1, so slots 5 through 8 are added.
            int selectionStart = ((timeSlots) * (selectionGroup)) + 1;
            int selectionEnd = ((timeSlots) * (selectionGroup + 1));
            Integer i = selectionStart;
            while (i <= selectionEnd) {
                UsageHolder.add(result, uh.getRate(), i++, null);
            }
            ret = false;
        } else {
            // check that it matches the selected number of time slots otherwise
            // unselect it
            if (rate != timeSlots) {
                for (Integer ts : tsArr) {
                    UsageHolder.remove(result, uh.getRate(), ts);
                }
            } else {
                // This assignment changes nothing, because ret already starts as true. Only the
                // single-slot branch returns false.
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Update the child model and the panel state.
     */
    @Override
    public void refreshChildModel() {
        // This calls the parent's selector handling, not this class's override, so no
        // auto-selection happens during a model refresh.
        super.selectorUpdated();

        // refresh the childModel portion
        modelValid = doRefreshChildModel();

        repaint();

        // update the current state
        panelListener.panelStateChanged(modelValid && selectorValid);
    }

    /** Marks the selection invalid for ODUFLEX with 4 or 5 selected slots on TRM TYPE2 equipment. */
    private void handleOduflexRate() {
        if (isEquimentType("TRM") && "TYPE2".equals(getEquimentSMType())) {
            String oduRate = getOduRateCombo().getSelectedItem().toString();
            if (null != oduRate && oduRate.equals("ODUFLEX")
                    && (payloadSelector.getSelectedCount() == 4 || payloadSelector.getSelectedCount() == 5)) {
                // For ODUFLEX on TRM TYPE2, exactly 4 or 5 selected slots is rejected even when it
                // meets the minimum count.
                selectorValid = false;
            }
        }
    }
}
