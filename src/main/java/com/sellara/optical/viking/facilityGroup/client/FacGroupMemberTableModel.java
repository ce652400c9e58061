/*
 * Holds the members of the selected facility group for the member table. setData replaces the
 * list's contents and notifies each registered listener, and getValueAt reads a member's attribute
 * by column key. Values in the "Id" column get the bay id appended when viking supports bay ids.
 * Only the "MBR" column reports as editable, and setValueAt discards every edit. After dispose the
 * list is null, so the model must not be used again.
 */
package com.sellara.optical.viking.facilityGroup.client;

import com.jalnovel.common.widgets.smtable.EditableTableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Table model for the Facility Group Member Table.
 */
public class FacGroupMemberTableModel implements EditableTableDataModel {

    /**
     * The same list instance is kept until dispose; setData refills it instead of replacing it, so
     * a list obtained from getData sees later updates.
     */
    List<FacGroupMember> memberList;
    private Viking viking;
    private final List<TableDataModelListener> listeners;
    private List aidPatternColumnList;

    public FacGroupMemberTableModel(Viking viking) {
        memberList = new ArrayList<FacGroupMember>(4);
        listeners = new ArrayList<TableDataModelListener>();
        // Columns whose values are aids and so get the bay id appended.
        aidPatternColumnList = Arrays.asList("Id");
        this.viking = viking;
    }

    /**
     * Retrieves the row count.
     * 
     * @return the number of members in the table
     */
    @Override
    public int getRowCount() {
        return memberList.size();
    }

    /**
     * Copies the given elements in; the caller's list itself is not kept.
     */
    void setData(List<FacGroupMember> data) {
        memberList.clear();
        memberList.addAll(data);
        for (TableDataModelListener i : listeners) {
            i.modelChanged();
        }

    }

    @Override
    public Object getValueAt(Integer rowIndex, String modelKey) {
        Object modelKeyValue = null;
        modelKeyValue = memberList.get(rowIndex).getFacGroupMbrAttributes().get(modelKey);
        // Only non-null values in aid columns are changed, and only when viking reports bay ids as
        // supported.
        if ((modelKeyValue != null) && viking.isBayIDSupported() && (aidPatternColumnList.contains(modelKey))) {
            modelKeyValue = viking.appendBayIdForEvents(modelKeyValue.toString());
        }
        return modelKeyValue;
    }

    @Override
    public void addDataModelListener(TableDataModelListener l) {
        listeners.add(l);

    }

    void dispose() {
        listeners.clear();
        memberList.clear();
        memberList = null;

    }

    public List<FacGroupMember> getData() {
        return memberList;
    }

    @Override
    public boolean isCellEditable(Integer rowIndex, String modelKey) {
        return (modelKey.equals("MBR"));
    }

    @Override
    public void setValueAt(Object value, Integer rowIndex, String modelKey) {
        // Do Nothing
    }

}
