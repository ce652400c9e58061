package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.SlotComparatorWithNumericValues;

/**
 * The table of the optical monitoring points (OPTMON and the other facilities) of the multi-port
 * photonic cards (OPS, CCMD, PCXM, AMP4, RLA...): the columns of the facility table, the facilities
 * ordered by port number, so that port 10 follows port 9.
 */
public class OPTMONFacilityTableModel extends FacilityTableModel {

    private static final long serialVersionUID = 1L;

    public OPTMONFacilityTableModel(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI rate) {
        super(eqpFacModel, eqp, rate, null);
        // A table with no columns has no column 0 to sort.
        if (getColumnCount() > 0) {
            setComparator(0, new PortComparator());
        }
    }

    /** Orders the facility names by their last field (the port) as a number. */
    private static final class PortComparator extends SlotComparatorWithNumericValues {
        @Override
        public int compare(Object o1, Object o2) {
            // For example, 1-3-9 and 1-3-10 compare as ports 9 and 10; equal ports fall back to
            // the whole names, so different names never compare equal.
            int byPort = super.compare(port(o1), port(o2));
            return byPort != 0 ? byPort : String.valueOf(o1).compareTo(String.valueOf(o2));
        }

        private static String port(Object name) {
            String text = String.valueOf(name);
            // Only the field after the last dash counts; a name with no dash is compared whole.
            int dash = text.lastIndexOf('-');
            return dash < 0 ? text : text.substring(dash + 1);
        }
    }
}
