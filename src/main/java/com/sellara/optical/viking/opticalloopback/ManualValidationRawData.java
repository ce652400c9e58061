/*
 * Resolves the AIDs of one reply line into equipment through the equipment model. A null or empty
 * AID becomes null. The possible degrees are kept sorted by AID with no duplicates.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.util.VikingId;

import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

/**
 * One line of the loopback availability reply: the equipment named in the command, the line
 * equipment, the equipment the loopback can be made on (the possible degrees) and the loopback
 * wavelength range.
 */
public class ManualValidationRawData {

    /**
     * Orders equipment by AID.
     */
    public static class EquipmentComprator implements Comparator<EquipmentI> {
        @Override
        public int compare(EquipmentI e1, EquipmentI e2) {
            // Compares AIDs as strings, so an AID ending in -10 sorts before one ending in -2.
            return e1.getAID().compareTo(e2.getAID());
        }
    }

    private final EquipmentI cmdEquip;
    private final EquipmentI lineEquip;
    /**
     * Because the TreeSet uses the comparator, two pieces of equipment with the same AID count as
     * one.
     */
    private final Set<EquipmentI> possibleDegrees = new TreeSet<EquipmentI>(new EquipmentComprator());
    private final String[] lbkRange;

    public ManualValidationRawData(EquipmentModelI equipModel, String cmdEquip, String lineEquip,
            String[] txPortList, String[] lbkEqp, String[] lbkRange) {
        this.cmdEquip = find(equipModel, cmdEquip);
        this.lineEquip = find(equipModel, lineEquip);
        // lbkEqp must not be null; AIDs that resolve to nothing are skipped.
        for (String aid : lbkEqp) {
            EquipmentI equipment = find(equipModel, aid);
            if (equipment != null) {
                possibleDegrees.add(equipment);
            }
        }
        // The array is kept as given, not copied, so getLbkRange returns the caller's array.
        this.lbkRange = lbkRange;
    }

    private static EquipmentI find(EquipmentModelI equipModel, String aid) {
        return ((aid == null) || aid.isEmpty()) ? null : equipModel.findEquipment(new VikingId(aid, false, true));
    }

    public EquipmentI getCmdEquip() {
        return cmdEquip;
    }

    public EquipmentI getLineEquip() {
        return lineEquip;
    }

    public Set<EquipmentI> getPossibleDegreeList() {
        return possibleDegrees;
    }

    public String[] getLbkRange() {
        return lbkRange;
    }
}
