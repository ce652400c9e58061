package com.jalnovel.optical.viking.common.app.equipmentFacility;

import com.jalnovel.common.widgets.table.SlotComparator;

/**
 * Orders the labels of the equipment table by their AIDs, ignoring the indent that nests
 * pluggables and sub-components under their carrier.
 */
public class EquipmentTableComparator extends SlotComparator {

    @Override
    public int compare(Object o1, Object o2) {
        // Trimming drops the leading indent, so nested rows sort by AID. Null is handed on as
        // null.
        return super.compare(o1 == null ? null : o1.toString().trim(), o2 == null ? null : o2.toString().trim());
    }
}
