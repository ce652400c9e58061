/*
 * Adds a DS0 timeslot picker to the PKTIWF edit dialog and turns its choice into a DS0MAP mask.
 * createTSAssignmentView sets selectedFac, marks the timeslots used by sibling facilities under
 * the same SUPPTP parent, then builds a PayloadSelector preloaded from the facility's own mask.
 * Each change in the selector reaches selectorUpdated, which gates two dialog buttons and passes
 * the new mask to a generic controller. On OK or Apply, calculateTSAssignment sends DS0MAP only
 * when it differs from the stored one. selectedFac, payloadSelector and ds0Panel are shared, so
 * the view must be created before the other methods use them.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.GenericFacilityController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerAdapter;
import com.jalnovel.optical.viking.util.Constant;
import com.sellara.optical.viking.widgets.payload.PayloadSelector;
import com.sellara.optical.viking.widgets.payload.PayloadSelectorListener;
import com.sellara.optical.viking.widgets.payload.UsageHolder;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * The edit dialog of packet interworking (PKTIWF) facilities. For a single facility carried in
 * DS0 timeslots of its E1 or DS1 parent it shows the DS0 assignment (DS0MAP): a hex mask, one bit
 * per timeslot from timeslot 1, a dash after every four hex digits.
 */
public class PKTIWFFacilityEditDialog extends FacilityEditDialog implements PayloadSelectorListener {

    private static final String DS0MAP = "DS0MAP";

    /**
     * With 32 timeslots the mask has 8 hex digits, written as "XXXX-XXXX".
     */
    private static final int DS0_TIMESLOTS = 32;

    private PayloadSelector payloadSelector;

    private JPanel ds0Panel;

    private FacilityI selectedFac;

    public PKTIWFFacilityEditDialog(EquipmentFacilityModelI eqpFacModel, FacilityControllerAdapter cardController) {
        super(eqpFacModel, cardController);
    }

    @Override
    protected void createTSAssignmentView(FacilityI[] selectedFacs) {
        // Clearing the old selector makes a new view start from the facility's stored mask, and
        // keeps getDS0Assignment at null when no picker is shown.
        payloadSelector = null;
        // With several facilities selected, or none carrying a DS0MAP, no picker appears and
        // calculateTSAssignment adds nothing.
        if (selectedFacs.length == 1 && selectedFacs[0].getAttributes().getPropertyValue(DS0MAP) != null) {
            selectedFac = selectedFacs[0];
            ds0Panel = new JPanel(new BorderLayout());
            ds0Panel.setBorder(new TitledBorder("DS0 Assignment"));
            facilityProvPanel.getPnlConfigurable().add(ds0Panel);
            List<UsageHolder> usageHolders = new java.util.ArrayList<UsageHolder>();
            // Sibling usage is gathered before the selector is built so that those timeslots are
            // marked as taken in it.
            populateAllSiblingInUseTribSlots(usageHolders);
            updatePayloadSelector(getNewPayloadSelector(usageHolders));
        }
    }

    /** The facility the PKTIWF facility is supported by (SUPPTP), or null. */
    public FacilityI getParentFacility(FacilityI fac) {
        // SUPPTP must be a ConstantI whose key names the parent facility; any other value gives
        // null.
        Object parent = fac.getAttributes().getPropertyValue("SUPPTP");
        return parent instanceof ConstantI
                ? eqpFacModel.getEqpModel().getFacilityModel().getFacility(((ConstantI) parent).getKey()) : null;
    }

    public PayloadSelector getPayloadSelector() {
        return payloadSelector;
    }

    /** Marks the timeslots that the other PKTIWF facilities of the same parent use. */
    public void populateAllSiblingInUseTribSlots(List<UsageHolder> usageHolders) {
        // Siblings are facilities of the same equipment whose SUPPTP text equals this one's. With
        // no parent, nothing is marked, and a timeslot already listed is not added twice.
        Object parent = selectedFac.getAttributes().getPropertyValue("SUPPTP");
        for (FacilityI fac : cardController.getEquipment().getFacilities()) {
            Object facParent = fac.getAttributes().getPropertyValue("SUPPTP");
            if (fac != selectedFac && parent != null && facParent != null
                    && parent.toString().equals(facParent.toString())) {
                for (int ts : getTimeslots(fac)) {
                    if (!UsageHolder.contains(usageHolders, ts)) {
                        UsageHolder.add(usageHolders, "DS0", ts, null);
                    }
                }
            }
        }
    }

    /** A selector of the DS0 timeslots, with the current choice (or the facility's) selected. */
    public PayloadSelector getNewPayloadSelector(List<UsageHolder> usageHolders) {
        // A rebuilt selector keeps the user's current choice; the first one starts from the
        // timeslots in the facility's DS0MAP.
        Set<UsageHolder> old;
        if (payloadSelector != null) {
            old = payloadSelector.getResult();
        } else {
            old = new TreeSet<UsageHolder>();
            for (int ts : getTimeslots(selectedFac)) {
                UsageHolder.add(old, "DS0", ts, null);
            }
        }
        return new PayloadSelector(16, DS0_TIMESLOTS, "DS0", false, 0, false, false, "DS0 Timeslot", usageHolders,
                false, false, 1, 0, old);
    }

    public void updatePayloadSelector(PayloadSelector newSelector) {
        // The old selector is removed first so the panel holds just one; revalidate then re-lays
        // out the panel.
        if (payloadSelector != null) {
            ds0Panel.remove(payloadSelector);
        }
        payloadSelector = newSelector;
        payloadSelector.addPayloadSelectorListener(this);
        ds0Panel.add(payloadSelector, BorderLayout.CENTER);
        ds0Panel.revalidate();
    }

    /** Enables OK and Apply when at least one timeslot is chosen; the controller hears the change. */
    public void selectorUpdated() {
        // Dialog objects 1 and 3 are enabled only while at least one timeslot is chosen.
        boolean valid = payloadSelector.getSelectedCount() > 0;
        if (provDialog != null) {
            ((JButton) provDialog.getObject(1)).setEnabled(valid);
            ((JButton) provDialog.getObject(3)).setEnabled(valid);
        }
        if (cardController instanceof GenericFacilityController) {
            ((GenericFacilityController) cardController).updateFieldOnPayloadSelectionChange(getDS0Assignment());
        }
    }

    /** The chosen timeslots as a DS0MAP mask, or null when no selector is shown. */
    public String getDS0Assignment() {
        if (payloadSelector == null) {
            return null;
        }
        // Slot 0 is unused, so timeslot 32 fits at index 32.
        boolean[] used = new boolean[DS0_TIMESLOTS + 1];
        for (UsageHolder holder : payloadSelector.getResult()) {
            for (Integer ts : holder.getStartingTimeslots()) {
                used[ts] = true;
            }
        }
        StringBuilder mask = new StringBuilder();
        // Each hex digit takes timeslots digit*4+1 to digit*4+4, with the lowest timeslot as the
        // high bit, and a dash goes before digit 4. For timeslots 1 and 4, digit 0 builds 1, 2, 4,
        // then 9, giving "9000-0000"; timeslot 32 alone gives "0000-0001".
        for (int digit = 0; digit < DS0_TIMESLOTS / 4; digit++) {
            if (digit > 0 && digit % 4 == 0) {
                mask.append('-');
            }
            int value = 0;
            for (int bit = 1; bit <= 4; bit++) {
                value = value * 2 + (used[digit * 4 + bit] ? 1 : 0);
            }
            mask.append(Integer.toHexString(value));
        }
        // toHexString yields lowercase digits, so the mask is uppercased.
        return mask.toString().toUpperCase();
    }

    @Override
    protected void calculateTSAssignment(FacilityI currentFac, HashMap<String, ConstantI> data) {
        String assignment = getDS0Assignment();
        Object old = currentFac.getAttributes().getPropertyValue(DS0MAP);
        // The comparison ignores case, so a stored "9000-0000" against the same new mask sends
        // nothing.
        if (assignment != null && (old == null || !assignment.equalsIgnoreCase(old.toString()))) {
            data.put(DS0MAP, new Constant(assignment));
        }
    }

    /** The timeslots in the DS0MAP mask of the facility. */
    private static List<Integer> getTimeslots(FacilityI fac) {
        List<Integer> timeslots = new java.util.ArrayList<Integer>();
        Object map = fac.getAttributes().getPropertyValue(DS0MAP);
        if (map != null) {
            // Reverses getDS0Assignment: dashes are dropped, so "9000-0000" becomes "90000000",
            // and digit 0 (9, binary 1001) yields timeslots 1 and 4.
            String hex = (map instanceof ConstantI ? ((ConstantI) map).getKey() : map.toString()).replace("-", "");
            for (int digit = 0; digit < hex.length(); digit++) {
                int value = Character.digit(hex.charAt(digit), 16);
                for (int bit = 0; bit < 4; bit++) {
                    // 8 >> bit tests the bits from high to low, matching the high-bit-first order
                    // of the mask.
                    if ((value & (8 >> bit)) != 0) {
                        timeslots.add(digit * 4 + bit + 1);
                    }
                }
            }
        }
        return timeslots;
    }
}
