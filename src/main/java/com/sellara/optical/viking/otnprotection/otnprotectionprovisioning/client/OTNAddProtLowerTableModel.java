package com.sellara.optical.viking.otnprotection.otnprotectionprovisioning.client;

import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chosen members of a new protection group, one per row, each a map from column name
 * (member, member type) to its shown value.
 */
public class OTNAddProtLowerTableModel implements TableDataModel {

    /**
     * Not final, because clearTable swaps in the caller's list.
     */
    private List<Map<String, String>> rows = new ArrayList<>();
    /**
     * Copy-on-write lets a listener add listeners while fireChanged is iterating, without a
     * ConcurrentModificationException.
     */
    private final List<TableDataModelListener> listeners = new CopyOnWriteArrayList<>();

    /** The members arrive in the form shown for the session, so the session adds nothing here. */
    public OTNAddProtLowerTableModel(Viking session) {
    }

    public void addRow(Map<String, String> row) {
        rows.add(row);
        fireChanged();
    }

    public void removeRow(int index) {
        // An index out of range throws, and no change event is fired.
        rows.remove(index);
        fireChanged();
    }

    /** Replaces the rows with the given members. */
    public void clearTable(List<Map<String, String>> members) {
        // The list is kept, not copied, so later changes the caller makes to it show in the table,
        // and getData returns this same list.
        rows = members;
        fireChanged();
    }

    public List<Map<String, String>> getData() {
        return rows;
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
