package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util;

import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.equipment.FacilityI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The rows of the facility table: each row maps its facility to the values of the row, keyed by
 * the parameter that names the column.
 */
public class SDFileTableDataModel implements TableDataModel {

    /**
     * Each row map holds one entry; only its first facility and values are ever read.
     */
    private final List<Map<FacilityI, Map<String, Object>>> rows = new ArrayList<Map<FacilityI, Map<String, Object>>>();
    /**
     * Copy-on-write, so a listener may add listeners while it is being told of a change.
     */
    private final List<TableDataModelListener> listeners = new CopyOnWriteArrayList<TableDataModelListener>();

    public void replaceAll(List<Map<FacilityI, Map<String, Object>>> newRows) {
        rows.clear();
        // The entries are copied into this list, so later changes to newRows do not reach the
        // table.
        rows.addAll(newRows);
        fireModelChanged();
    }

    public void removeAllRows() {
        rows.clear();
        fireModelChanged();
    }

    /**
     * The facilities of the given rows, in the order of the indices.
     */
    public FacilityI[] getFacilitiesFromRowIndices(int[] rowIndices) {
        FacilityI[] facilities = new FacilityI[rowIndices.length];
        for (int i = 0; i < rowIndices.length; i++) {
            // A row with an empty map throws NoSuchElementException.
            facilities[i] = rows.get(rowIndices[i]).keySet().iterator().next();
        }
        return facilities;
    }

    public int getRowCount() {
        return rows.size();
    }

    public Object getValueAt(Integer rowIndex, String columnKey) {
        Map<String, Object> values = rows.get(rowIndex).values().iterator().next();
        // A row whose values map is null shows null in every column.
        return values == null ? null : values.get(columnKey);
    }

    public void addDataModelListener(TableDataModelListener listener) {
        listeners.add(listener);
    }

    private void fireModelChanged() {
        for (TableDataModelListener listener : listeners) {
            listener.modelChanged();
        }
    }
}
