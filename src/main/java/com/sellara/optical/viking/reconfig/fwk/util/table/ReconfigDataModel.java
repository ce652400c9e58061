/*
 * Holds a table's rows as a list of maps keyed by column model key, so a row may carry keys that
 * no column shows; the view definition maps those keys to column positions. Bulk changes
 * (replaceAll, addAll, clearTable) tell listeners the whole model changed, while single-cell and
 * whole-row writes report only that row. Subclasses fill the rows and may open cells for editing.
 */
package com.sellara.optical.viking.reconfig.fwk.util.table;

import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The rows of a reconfiguration tool table: one map per row from column model key to value.
 * Cells are read-only unless a step's model says otherwise.
 */
public abstract class ReconfigDataModel implements ReconfigDataModelInterface {

    protected final ReconfigViewDefInterface view;

    protected List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();

    /**
     * Copy-on-write, so a listener can be added while an event is being delivered without breaking
     * the loop that delivers it.
     */
    private final List<TableDataModelListener> listeners = new CopyOnWriteArrayList<TableDataModelListener>();

    protected ReconfigDataModel(ReconfigViewDefInterface view) {
        this.view = view;
    }

    public ReconfigViewDefInterface getView() {
        return view;
    }

    public Integer getColumnIndex(String modelKey) {
        return view.getColumnIndex(modelKey);
    }

    /**
     * Shows the rows instead of the current ones.
     */
    public void replaceAll(List<Map<String, Object>> rows) {
        // Copies the list, so later changes to the caller's list do not reach the table; the row
        // maps themselves are shared.
        data = new ArrayList<Map<String, Object>>(rows);
        fireModelChanged();
    }

    /**
     * Adds the rows after the current ones.
     */
    public void addAll(List<Map<String, Object>> rows) {
        // Appends in place; the list is always one this model created, so the caller's list given
        // to replaceAll is not changed.
        data.addAll(rows);
        fireModelChanged();
    }

    public void clearTable() {
        data = new ArrayList<Map<String, Object>>();
        fireModelChanged();
    }

    /**
     * @return a copy of the rows, each a copy of its cells
     */
    public List<Map<String, Object>> getCopyOfAllData() {
        List<Map<String, Object>> copy = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> row : data) {
            copy.add(new HashMap<String, Object>(row));
        }
        return copy;
    }

    public int getRowCount() {
        return data.size();
    }

    public Object getValueAt(Integer rowIndex, String columnKey) {
        // A row outside 0 to getRowCount()-1 throws IndexOutOfBoundsException; a key the row lacks
        // gives null.
        return data.get(rowIndex).get(columnKey);
    }

    public boolean isCellEditable(Integer rowIndex, String columnKey) {
        return false;
    }

    public void setValueAt(Object value, Integer rowIndex, String columnKey) {
        data.get(rowIndex).put(columnKey, value);
        for (TableDataModelListener listener : listeners) {
            listener.rowUpdated(rowIndex);
        }
    }

    public ArrayList<Object> getRowData(int rowIndex) {
        ArrayList<Object> row = new ArrayList<Object>();
        Map<String, Object> cells = data.get(rowIndex);
        // Cells follow the view's key order, so with keys [checked, tid] the row {tid=X,
        // checked=false} yields [false, X].
        for (String key : view.getColumnKeys()) {
            row.add(cells.get(key));
        }
        return row;
    }

    public void setRowData(String[] values, Integer rowIndex) {
        String[] keys = view.getColumnKeys();
        // Writes into a copy of the row and then swaps it in, so maps handed out earlier keep
        // their old values; only as many cells as the shorter array allows change, e.g. three keys
        // and two values set just the first two.
        Map<String, Object> cells = new HashMap<String, Object>(data.get(rowIndex));
        for (int idx = 0; idx < keys.length && idx < values.length; idx++) {
            cells.put(keys[idx], values[idx]);
        }
        data.set(rowIndex, cells);
        for (TableDataModelListener listener : listeners) {
            listener.rowUpdated(rowIndex);
        }
    }

    public void addDataModelListener(TableDataModelListener listener) {
        listeners.add(listener);
    }

    protected void fireModelChanged() {
        for (TableDataModelListener listener : listeners) {
            listener.modelChanged();
        }
    }
}
