package com.jalnovel.optical.viking.connections.common;

import com.jalnovel.common.widgets.table.SortedTableMap;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Sorts a table like {@link SortedTableMap} and then puts each row linked with another (see
 * {@link LinkedConnectionTableSupportI}) right after it, so linked rows stay together. A model
 * that does not support links is sorted plainly.
 */
public class LinkedSortedTableMap extends SortedTableMap {

    public LinkedSortedTableMap() {
        super();
    }

    @Override
    public void sort() {
        super.sort();
        // Links need a supporting model and at least two rows.
        if (!(model instanceof LinkedConnectionTableSupportI) || rowMap == null || rowMap.length < 2) {
            return;
        }
        LinkedConnectionTableSupportI links = (LinkedConnectionTableSupportI) model;
        Set<Integer> placed = new LinkedHashSet<Integer>();
        // Each row in sorted order is followed by its mate. Example: sorted 0,1,2,3 with 0 and 3
        // linked gives 0,3,1,2.
        for (int row : rowMap) {
            if (!placed.add(row)) {
                continue;
            }
            int mate = links.findMateIndex(row);
            // A mate must be a valid row index; a mate equal to the row means none.
            if (mate != row && mate >= 0 && mate < rowMap.length) {
                placed.add(mate);
            }
        }
        // The order is written back only when every row is placed once; otherwise the plain sort
        // stays.
        if (placed.size() != rowMap.length) {
            return;
        }
        int index = 0;
        for (int row : placed) {
            rowMap[index++] = row;
        }
    }
}
