package com.jalnovel.optical.viking.protection.status;

import com.jalnovel.common.widgets.table.SortedTableMap;

/**
 * Sorts the protection channels by their unit (protection group), then by facility, so that the
 * members of a group stand together.
 */
public class ProtectionGroupSortedTableMap extends SortedTableMap {

    public ProtectionGroupSortedTableMap() {
        setInitialSortOrder(1, 0, -1, true, true, true);
    }
}
