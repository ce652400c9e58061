package com.jalnovel.optical.viking.client.tool.visualization.shared;

import com.jalnovel.common.widgets.table.BasicTableModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A table of the visualization views: one object per row, replaced as a whole when the data is
 * retrieved again.
 */
public abstract class VisualizationCommonTableModel<T> extends BasicTableModel implements VikingVisualizationResource {

    private static final long serialVersionUID = 1L;

    /** shown in a cell that has no value */
    public static final String NO_VALUE_STR = "-";

    protected List<T> rows = new ArrayList<T>();

    /**
     * Replaces the rows with those retrieved at the time given.
     */
    public void setData(List<T> newRows, Date time) {
        // The list is copied, so changes to the caller's list cannot reach the rows without a
        // change event. Null empties the table.
        this.rows = newRows == null ? new ArrayList<T>() : new ArrayList<T>(newRows);
        // This fires after the rows are replaced, so the table reads the new ones.
        fireTableDataChanged();
    }

    @Override
    public int getRowCount() {
        // rows is protected and a subclass may set it to null; null counts as empty.
        return rows == null ? 0 : rows.size();
    }

    /**
     * @param row a row index
     * @return the object of the row, or null when there is no such row
     */
    public T getRowValueAt(int row) {
        // An index outside the rows gives null rather than an exception.
        if (rows == null || row < 0 || row >= rows.size()) {
            return null;
        }
        return rows.get(row);
    }

    /**
     * Removes every row.
     */
    public void clearData() {
        this.rows = new ArrayList<T>();
        fireTableDataChanged();
    }
}
