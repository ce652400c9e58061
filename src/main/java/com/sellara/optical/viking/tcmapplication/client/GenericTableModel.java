/*
 * Serves table rows held as GenericTableModelRowDataI objects. populateTable replaces all rows
 * with a copy of the given list and tells every registered listener that the model changed.
 * getValueAt then reads a cell by row index and column key. The Viking session is kept only for
 * callers to read.
 */
package com.sellara.optical.viking.tcmapplication.client;

import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.List;

/**
 * Table rows of the TCM panels, each row a set of values by column key.
 */
public class GenericTableModel implements TableDataModel {

    /** One table row: its value for a column key. */
    public interface GenericTableModelRowDataI {
        Object getValue(String columnKey);
    }

    private final Viking viking;

    private final List<TableDataModelListener> listeners = new ArrayList<>();

    private List<GenericTableModelRowDataI> rows = new ArrayList<>();

    public GenericTableModel(Viking viking) {
        this.viking = viking;
    }

    public Viking getViking() {
        return viking;
    }

    public void populateTable(List<GenericTableModelRowDataI> data) {
        // Copying the list means that later changes to the caller's list do not reach the table.
        rows = new ArrayList<>(data);
        for (TableDataModelListener listener : listeners) {
            listener.modelChanged();
        }
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public Object getValueAt(Integer rowIndex, String columnKey) {
        // An index outside the rows throws IndexOutOfBoundsException, and a null index fails on
        // unboxing.
        return rows.get(rowIndex).getValue(columnKey);
    }

    @Override
    public void addDataModelListener(TableDataModelListener listener) {
        listeners.add(listener);
    }
}
