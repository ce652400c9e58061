/*
 * Holds loopback table rows as a list of string maps and notifies registered listeners when rows
 * are replaced, changed or removed. Rows are matched to a facility by comparing its AID with each
 * row's "ADJ" entry, ignoring case; getIndex, updateRow and the boolean getValueAt all use this
 * match. The list given to populateTable is kept by reference, so later clears, removals and puts
 * also change the caller's list. getData returns that same live list. A listener hears only of
 * changes made after it was added.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.equipment.FacilityI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoopBackTableModel implements TableDataModel
{
    private static final long                serialVersionUID = -1384957943871529828L;
    // The table data
    private List<Map<String, String>> data             =
                                                              new ArrayList<Map<String, String>>();

    // List of data model listeners
    private final List<TableDataModelListener> listeners        =
                                                                 new ArrayList<TableDataModelListener>();

    public void populateTable(List<Map<String, String>> parameterList) {
        data = parameterList;
        for (TableDataModelListener i : listeners)
            i.modelChanged();
    }

    /**
     * Empties the held list in place without notifying listeners, so a view is refreshed only by a
     * later call such as populateTable or replaceAll.
     */
    public void clearTableData() {
        data.clear();
    }

    public void update(int rowIndex) {
        for (TableDataModelListener i : listeners)
            i.rowRemoved(rowIndex);
    }

    /**
     * Changes only the first row whose "ADJ" equals aid.getAID() ignoring case; with no match,
     * nothing changes and no listener is called.
     */
    public void updateRow(FacilityI aid, String key, String value) {
        for (int i = 0; i < data.size(); i++) {
            if (aid.getAID().equalsIgnoreCase(data.get(i).get("ADJ"))) {
                Map<String,String> rowData = data.get(i);
                rowData.put(key, value);
                updateRow(i, rowData);
                for (TableDataModelListener aList : listeners) {
                    aList.rowUpdated(i);
                }
                break;
            }
        }
    }

    public void updateRow(int rowIndex, Map<String, String> newData) {
        data.set(rowIndex, newData);
        for (TableDataModelListener aList : listeners) {
            aList.rowUpdated(rowIndex);
        }
    }

    /**
     * Returns true when a row matching the AID holds "Automatic" in any case under key; for
     * example, AID "OTS-1-1" and a row with ADJ "ots-1-1" and value "AUTOMATIC" give true. A
     * matching row without key throws NullPointerException.
     */
    public boolean getValueAt(FacilityI aid, String key) {
        boolean isAutomatic = false;
        for (int i = 0; i < data.size(); i++) {
            if (aid.getAID().equalsIgnoreCase(data.get(i).get("ADJ")))
            {
                if (data.get(i).get(key).equalsIgnoreCase("Automatic"))
                {
                    isAutomatic = true;
                    break;
                }
            }
        }
        return isAutomatic;
    }

    /**
     * Copies newData's rows into the current list instead of adopting it, so a list obtained
     * earlier from getData stays the one the table shows.
     */
    public void replaceAll(List<Map<String, String>> newData) {
        data.clear();
        data.addAll(newData);
        for (TableDataModelListener aList : listeners) {
            aList.modelChanged();
        }
    }

    public void removeRow(int rowIndex) {
        data.remove(rowIndex);
        for (TableDataModelListener aList : listeners) {
            aList.rowRemoved(rowIndex);
        }
    }

    /**
     * Finds the row by Map.equals, so any map with the same entries matches, and removes only the
     * first such row; a row not present is ignored.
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

    /**
     * Returns 0 when populateTable was given null; the other methods assume a list is present.
     */
    public int getRowCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * An empty table gives null for any index; otherwise an out-of-range index throws
     * IndexOutOfBoundsException and an absent key gives null.
     */
    @Override
    public Object getValueAt(Integer rowIndex, String modelKey) {
        if (data.size() > 0)
            return data.get(rowIndex).get(modelKey);
        else
            return null;
    }

    public Map<String, String> getValueAt(Integer rowIndex) {
        if (data.size() > 0)
            return data.get(rowIndex);
        else
            return null;
    }

    /**
     * Returns the index of the first row whose "ADJ" equals adjValue ignoring case, or -1; for
     * example, rows "OTS-1-1" and "ots-1-2" with adjValue "OTS-1-2" give 1.
     */
    public int getIndex(String adjValue) {
        if(data.size()>0)
        {
            for(int rowIndex = 0; rowIndex < data.size(); rowIndex++)
            {
                if(adjValue.equalsIgnoreCase(data.get(rowIndex).get("ADJ")))
                    return rowIndex;
            }
        }
        return -1;
     }

    public List<Map<String, String>> getData() {
        return data;
    }
}
