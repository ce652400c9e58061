/*
 * Keeps the routes a user has chosen to include in a cascaded route, each wrapped in a
 * CascadedDTLRegenData that adds a Regen flag and regen details to the route. addRow and removeRow
 * take plain RoutesData and wrap it, so callers never build the wrapper themselves. Route ID,
 * label and terminating node come from the wrapped route, and the two regen columns come from the
 * wrapper. Only the Regen column is editable in the table; setValueAt writes into the wrapper and
 * then tells every listener through modelChanged.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.client;

import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedDTLRegenData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.widgets.smtable.EditableTableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.List;

/**
 * Table model for cascaded routes table.
 * 
 * 
 */
public class IncludedCascRoutesTableModel implements RoutingProfileConstants,
        EditableTableDataModel {

    private List<CascadedDTLRegenData> data = new ArrayList<CascadedDTLRegenData>();
    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();
    /**
     * Set only by addRow, so until the first row is added, route IDs appear without a bay ID.
     */
    private Viking viking;

    @Override
    public int getRowCount() {
        if (data != null)
            return data.size();
        else
            return 0;
    }

    /**
     * Returns table data
     * 
     * @return
     */
    public List<CascadedDTLRegenData> getData() {
        return this.data;
    }

    /**
     * Sets data to list and notifies listeners
     * 
     * @param routesData
     */
    public void setTableData(List<CascadedDTLRegenData> routesData) {
        // The caller's list becomes the model's list, so later addRow, removeRow and clearTable
        // calls change that same list.
        this.data = routesData;
        for (TableDataModelListener i : listeners) {
            i.modelChanged();
        }
    }

    /**
     * Add RoutesData to list and notifies listeners
     * 
     * @param newRow
     */
    public void addRow(RoutesData newRow, Viking product) {
        if (viking == null) {
            viking = product;
        }
        // Each added route starts a fresh wrapper, with whatever regen defaults
        // CascadedDTLRegenData gives it.
        CascadedDTLRegenData cascData = new CascadedDTLRegenData(newRow);
        data.add(cascData);
        for (TableDataModelListener aList : listeners) {
            aList.rowAdded(data.size() - 1);
        }
    }

    /**
     * Remove RoutesData to list and notifies listeners
     * 
     * @param oldRow
     */
    public void removeRow(RoutesData oldRow) {
        // A new wrapper is built only to search with; List.indexOf matches it through
        // CascadedDTLRegenData's equals, so the row is found only if that method compares the
        // wrapped routes. If nothing matches, no row is removed and no listener is told.
        CascadedDTLRegenData cascData = new CascadedDTLRegenData(oldRow);
        int index = data.indexOf(cascData);
        if (index != -1) {
            data.remove(index);
            for (TableDataModelListener aList : listeners) {
                aList.rowRemoved(index);
            }
        }
    }

    /**
     * Clear this table model and notifies listeners
     */
    public void clearTable() {
        this.data.clear();
        for (TableDataModelListener i : listeners) {
            i.modelChanged();
        }
    }

    /**
     * Add Listener to Listeners list
     * 
     * @param l
     */
    public void addDataModelListener(TableDataModelListener l) {
        listeners.add(l);
    }

    /**
     * Get value from list based on the input index and data model key
     * 
     */
    @Override
    public Object getValueAt(Integer rowIndex, String modelKey) {
        if (data.size() > 0) {
            if (modelKey.equals("Route ID")) {
                if (viking != null && viking.isBayIDSupported()) {
                    return viking.appendBayId(data.get(rowIndex).getRoutesData()
                            .getAid());
                } else {
                    return data.get(rowIndex).getRoutesData().getAid();
                }
            } else if (modelKey.equals("Route Label")) {
                return data.get(rowIndex).getRoutesData().getDtlLabel();
            } else if (modelKey.equals("Terminating Node")) {
                return data.get(rowIndex).getRoutesData().getTerminalNodeName();
            } else if (modelKey.equals("Regen")) {
                return data.get(rowIndex).isRegenSelected();
            } else if (modelKey.equals("Regen Details")) {
                return data.get(rowIndex).getRegenDetails();
            }
        }
        return "";
    }

    /**
     * Regen Details is not editable in the table, but setValueAt still accepts it, so code can
     * fill it after the user sets the flag.
     */
    public boolean isCellEditable(Integer rowIndex, String modelKey) {
        if (modelKey.equals("Regen")) {
            return true;
        }
        return false;
    }

    /**
     * The Regen value must be a Boolean or the cast fails. The Regen Details value is stored as
     * its toString() result, so a null value fails there.
     */
    public void setValueAt(Object value, Integer rowIndex, String modelKey) {
        if (modelKey.equals("Regen")) {
            this.data.get(rowIndex).setRegenSelected(((Boolean) value));
        } else if (modelKey.equals("Regen Details")) {
            this.data.get(rowIndex).setRegenDetails(value.toString());
        }

        // Listeners get modelChanged even when the key matched no column and nothing was written.
        for (TableDataModelListener i : listeners) {
            i.modelChanged();
        }
    }

}
