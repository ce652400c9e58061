/*
 * Backs the one-column timing group table, with one row per group name. setData replaces the whole
 * list with a copy and then notifies listeners.
 */
package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.common.widgets.table.BasicTableModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The timing groups of the shelf, one per row.
 */
public class TimingGroupTableModel extends BasicTableModel implements SyncResourceConstant {

    private static final long serialVersionUID = 1L;

    private List<TimingGroup> rows = new ArrayList<TimingGroup>();

    public TimingGroupTableModel() {
        addColumn(syncBundle.getStringSafely("Timing Group"));
    }

    public void setData(List<TimingGroup> timingGroups) {
        // The list is copied, so later changes to the caller's list do not alter the table without
        // another setData call. A null list clears the table.
        rows = timingGroups == null ? new ArrayList<TimingGroup>() : new ArrayList<TimingGroup>(timingGroups);
        fireTableDataChanged();
    }

    /** @return the timing group of the model row, or null */
    public Object getRowAt(int modelRow) {
        // Out-of-range rows, including -1 for no selection, give null instead of throwing.
        return modelRow >= 0 && modelRow < rows.size() ? rows.get(modelRow) : null;
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public Object getValue(int modelRow, int modelColumn) {
        // The column index is ignored because the model has a single column.
        return rows.get(modelRow).getName();
    }
}
