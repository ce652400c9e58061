package com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.client;

import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.List;

/**
 * Table model for cascaded routes table.
 * 
 * 
 */
public class AvailableCascRoutesTableModel implements RoutingProfileConstants,
        TableDataModel {

    private static final long serialVersionUID = -1384957943871529828L;
    private List<RoutesData> data = new ArrayList<RoutesData>();
    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();
    private Viking viking;

    @Override
    public int getRowCount() {
        if (data != null) {
            return data.size();
        } else {
            return 0;
        }
    }

    /**
     * Returns table data
     * 
     * @return
     */
    public List<RoutesData> getData() {
        return this.data;
    }

    /**
     * Sets data to list and notifies listeners
     * 
     * @param routesData
     */
    public void setTableData(List<RoutesData> routesData, Viking product) {
        // The Viking product is captured once, from the first call; later calls keep the first
        // product even if a different one is passed.
        if (viking == null) {
            viking = product;
        }
        // The list is cleared and refilled in place rather than replaced, so references from
        // getData stay valid; a null routesData throws after the clear, leaving the table empty.
        data.clear();
        data.addAll(routesData);
        for (TableDataModelListener i : listeners) {
            i.modelChanged();
        }
    }

    /**
     * Add RoutesData to list and notifies listeners
     * 
     * @param newRow
     */
    public void addRow(RoutesData newRow) {
        data.add(newRow);
        for (TableDataModelListener aList : listeners) {
            // Listeners get the index of the appended row, which is always the last one.
            aList.rowAdded(data.size() - 1);
        }
    }

    /**
     * Remove RoutesData to list and notifies listeners
     * 
     * @param oldRow
     */
    public void removeRow(RoutesData oldRow) {
        // Removal matches by equals on RoutesData; if the row is absent nothing changes and no
        // listener is notified.
        int index = data.indexOf(oldRow);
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
        data.clear();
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
        // An empty table, or any unrecognised key, yields an empty string rather than null.
        if (data.size() > 0) {
            if (modelKey.equals("Route ID")) {
                // Without a product from setTableData, the plain AID is shown with no bay ID.
                if (viking != null && viking.isBayIDSupported()) {
                    return viking.appendBayId(data.get(rowIndex).getAid());
                } else {
                    return data.get(rowIndex).getAid();
                }
            } else if (modelKey.equals("Route Label")) {
                return data.get(rowIndex).getDtlLabel();
            } else if (modelKey.equals("Terminating Node")) {
                return data.get(rowIndex).getTerminalNodeName();
            }
        }
        return "";
    }

}
