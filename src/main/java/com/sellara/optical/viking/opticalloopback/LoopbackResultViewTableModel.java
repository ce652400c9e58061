/*
 * Table model for loopback results that keeps rows as a list of string maps and notifies
 * registered listeners when rows are replaced or removed. populateTable adopts the caller's list
 * by reference and getData returns it live, so edits made directly through either reference reach
 * the table without any event.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoopbackResultViewTableModel implements TableDataModel
{
    private static final long serialVersionUID = -1384957943871529828L;
    // The table data
    private List<Map<String, String>> data     = new ArrayList<Map<String, String>>();
    private final List<TableDataModelListener> listeners        =
            new ArrayList<TableDataModelListener>();

    /**
     * Listeners get modelChanged only after the new list is stored, so they read the new rows when
     * they react.
     */
    public void populateTable(List<Map<String, String>> parameterList) {
        data = parameterList;
        for (TableDataModelListener i : listeners)
            i.modelChanged();
    }

    public void update(int rowIndex) {
        for (TableDataModelListener i : listeners)
            i.rowRemoved(rowIndex);
    }
    public void removeRow(int rowIndex) {
        data.remove(rowIndex);
        for (TableDataModelListener aList : listeners) {
            aList.rowRemoved(rowIndex);
        }
    }

    /**
     * Matches by Map.equals and removes only the first equal row; a row not present leaves both
     * the table and the listeners untouched.
     */
    public void removeRow(Map<String, String> oldRow) {
        int index = data.indexOf(oldRow);
        if (index != -1) {
            data.remove(index);
            for (TableDataModelListener aList : listeners) {
                aList.rowRemoved(index);
            }
        }
    }
    public void addDataModelListener(TableDataModelListener l) {
        listeners.add(l);
    }

    public int getRowCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * Returns null for every index while the table is empty; on a non-empty table, an out-of-range
     * index throws IndexOutOfBoundsException.
     */
    @Override
    public Object getValueAt(Integer rowIndex, String modelKey) {
        if (data.size() > 0)
            return data.get(rowIndex).get(modelKey);
        else
            return null;
    }

    public List<Map<String, String>> getData() {
        return data;
    }
}
