/*
 * Table model holding the member equipment of one group. New lists are copied in through setData,
 * which then notifies registered listeners so the table redraws. The NAME column shows each
 * equipment's AID through DisplayableId; any other column key is read from the equipment's
 * attribute properties.
 */
package com.sellara.optical.viking.equipmentgroup.client;

import com.jalnovel.common.widgets.smtable.EditableTableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.sm.utils.DisplayableId;

import java.util.ArrayList;
import java.util.List;

public class MemberTableModel implements EditableTableDataModel {

    List<EquipmentI> eqptList = new ArrayList<EquipmentI>(4);
    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

    @Override
    public int getRowCount() {
        return eqptList.size();
    }

    /**
     * Copies the given entries, so later changes to the caller's list don't reach the table; a
     * null list throws only after the old rows are already cleared.
     */
    void setData(List<EquipmentI> data) {
        eqptList.clear();
        eqptList.addAll(data);
        for (final TableDataModelListener i : this.listeners) {
            i.modelChanged();
        }
        
    }
    
    @Override
    public Object getValueAt(Integer rowIndex, String modelKey) {
        if ("NAME".equals(modelKey)) {
            return DisplayableId.getDisplayString(eqptList.get(rowIndex).getAID());
        }
        // Keys other than NAME go straight to the attribute properties; a row index outside
        // 0..size-1 throws from List.get.
        return eqptList.get(rowIndex).getAttributes().getPropertyValue(modelKey);
    }

    public void addDataModelListener(TableDataModelListener l) {
        this.listeners.add(l);
    }

    void dispose() {
        this.listeners.clear();
        eqptList.clear();
        eqptList = null;
    }

    /**
     * Returns the backing list itself, so edits made through it skip the listener notification
     * that setData gives.
     */
    public List<EquipmentI> getData() {
        return eqptList;
    }

    @Override
    public boolean isCellEditable(Integer rowIndex, String modelKey) {
        return modelKey.equals("NAME");
    }

    @Override
    public void setValueAt(Object value, Integer rowIndex, String modelKey) {
        
    }

}
