package com.jalnovel.optical.viking.client.app.multinodesblsr.confeditor;

import java.util.Comparator;

/**
 * Orders the select column of the add ring map table: selected rows, then unselected ones, then
 * rows that cannot be selected (no check box value).
 */
public class AddRingMapComparator implements Comparator<Object> {
    @Override
    public int compare(Object o1, Object o2) {
        // Ranks are 0 to 2, so the difference stays between -2 and 2 and cannot overflow. For
        // example, TRUE against null gives 0 - 2 = -2, so the selected row comes first.
        return rank(o1) - rank(o2);
    }

    private static int rank(Object value) {
        if (Boolean.TRUE.equals(value)) {
            return 0;
        }
        return Boolean.FALSE.equals(value) ? 1 : 2;
    }
}
