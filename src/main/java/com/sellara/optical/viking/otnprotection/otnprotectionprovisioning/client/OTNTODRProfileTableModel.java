/*
 * Keeps the rows in a list that addRow and removeRow change in place, and tells every listener
 * after each change. getProfileIdSet collects the PROFID values in sorted order without repeats.
 * The dataChanged flag is separate from the rows: addRow and removeRow never set it, so any code
 * that edits rows must call setDataChanged itself.
 */
package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client;

import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The time of day reversion profiles assigned to a protection group, one row each, keyed PROFID,
 * NAME, MULTIDAY and TODRENABLE; it remembers whether the assignment was changed in the dialog.
 */
public class OTNTODRProfileTableModel implements TableDataModel {

    private final List<Map<String, String>> rows = new ArrayList<>();
    private final List<TableDataModelListener> listeners = new CopyOnWriteArrayList<>();
    private boolean dataChanged;

    public List<Map<String, String>> getData() {
        return rows;
    }

    public void addRow(Map<String, String> row) {
        rows.add(row);
        fireChanged();
    }

    /**
     * The index must lie within the rows; otherwise List.remove throws IndexOutOfBoundsException
     * and no listener is told.
     */
    public void removeRow(int index) {
        rows.remove(index);
        fireChanged();
    }

    public Set<String> getProfileIdSet() {
        // A TreeSet sorts the ids as strings, so 10 comes before 9, and repeated ids appear once.
        Set<String> ids = new TreeSet<>();
        for (Map<String, String> row : rows) {
            ids.add(row.get("PROFID"));
        }
        return ids;
    }

    public boolean isDataChanged() {
        return dataChanged;
    }

    public void setDataChanged(boolean dataChanged) {
        this.dataChanged = dataChanged;
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public Object getValueAt(Integer rowIndex, String columnKey) {
        return rows.get(rowIndex).get(columnKey);
    }

    @Override
    public void addDataModelListener(TableDataModelListener listener) {
        listeners.add(listener);
    }

    private void fireChanged() {
        for (TableDataModelListener listener : listeners) {
            listener.modelChanged();
        }
    }
}
