package com.jalnovel.tnui.app.inventoryview;

import com.jalnovel.common.widgets.table.IdComparator;

public class SlotComparator extends IdComparator {

    /**
     * Compares two slots. Slot "-" always sorts after any other slot value.
     */
    public int compare(Object o1, Object o2) {
        // Checked before delegating so "-" never reaches IdComparator. Both values must be
        // non-null, because toString is called on each.
        if (o1.toString().equals("-") && o2.toString().equals("-")) {
            return 0;
        }
        if (o1.toString().equals("-")) {
            return 1;
        }
        if (o2.toString().equals("-")) {
            return -1;
        }
        return super.compare(o1, o2);
    }

}
