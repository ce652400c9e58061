package com.sellara.optical.viking.controlPlane;

import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a control plane table: one data object per row, the table's listeners told of each
 * new content. The network element, its models and the control plane type are there for the
 * subclasses' cell values.
 *
 * @param <DataType> the data of one row
 */
public abstract class ControlPlaneTableDataModel<DataType> implements TableDataModel {

    protected Session session;
    protected VikingShelfModel shelfModel;
    protected EquipmentModel equipmentModel;
    protected CPTypeInfo cpTypeInfo;

    /**
     * This list is replaced, never changed in place, by populateTable and clearTable. getData
     * returns the current list, not a copy.
     */
    private List<DataType> data = new ArrayList<DataType>();
    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

    @Override
    public int getRowCount() {
        return data.size();
    }

    public List<DataType> getData() {
        return data;
    }

    /** The data of the row, null when there is no such row. */
    protected DataType getDataType(Integer rowIndex) {
        return rowIndex != null && rowIndex >= 0 && rowIndex < data.size() ? data.get(rowIndex) : null;
    }

    public void populateTable(List<DataType> rows) {
        // The rows are copied, so later changes to the caller's list leave the table as it is. A
        // null list gives an empty table.
        data = rows != null ? new ArrayList<DataType>(rows) : new ArrayList<DataType>();
        fireModelChanged();
    }

    public void clearTable() {
        data = new ArrayList<DataType>();
        fireModelChanged();
    }

    private void fireModelChanged() {
        // Iterating over a copy lets a listener add listeners while it is being told, without a
        // ConcurrentModificationException.
        for (TableDataModelListener listener : new ArrayList<TableDataModelListener>(listeners)) {
            listener.modelChanged();
        }
    }

    @Override
    public void addDataModelListener(TableDataModelListener listener) {
        listeners.add(listener);
    }
}
