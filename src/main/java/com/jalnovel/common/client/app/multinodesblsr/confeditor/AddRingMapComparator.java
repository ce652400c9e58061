package com.jalnovel.common.client.app.multinodesblsr.confeditor;

import java.util.Comparator;

/**
 * Orders the select column of the add ring map table: unselected rows, then selected rows, then
 * rows that cannot be selected.
 */
class AddRingMapComparator implements Comparator
{
    public int compare(Object first, Object second)
    {
        // Ranks are only 0, 1 or 2, so the subtraction cannot overflow. Null and non-Boolean
        // values rank 2.
        return rank(first) - rank(second);
    }

    private static int rank(Object value)
    {
        if (Boolean.FALSE.equals(value))
        {
            return 0;
        }
        return Boolean.TRUE.equals(value) ? 1 : 2;
    }
}
