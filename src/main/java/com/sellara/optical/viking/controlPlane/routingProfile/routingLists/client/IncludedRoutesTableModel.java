/*
 * Holds the ordered list of included routes for a table, where each row wraps cascaded-route or
 * plain route data. The Role column comes from position: the first row is Working and every later
 * row is Protection. setTableData adopts the caller's list instead of copying it, so addRow,
 * removeRow and clearTable edit that same list, and outside edits show up here without any event.
 * Each mutation through the model notifies the registered listeners. addRow also captures the
 * product when none is held yet.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routingLists.client;

import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.CascDTLAndRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.List;

public class IncludedRoutesTableModel implements TableDataModel, RoutingProfileConstants {
    private static final long serialVersionUID = -1384957943871529828L;
    private List<CascDTLAndRoutesData> data = new ArrayList<CascDTLAndRoutesData>();
    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();
    private Viking viking;

    @Override
    public int getRowCount() {
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    public List<CascDTLAndRoutesData> getData() {
        return data;
    }

    public void setTableData(List<CascDTLAndRoutesData> routesData, Viking product) {
        if (viking == null) {
            viking = product;
        }
        // Here the caller's list becomes the model's list. A null argument passes this line
        // (getRowCount treats null as zero rows), but getValueAt, addRow, removeRow and clearTable
        // would then throw. An unmodifiable list makes addRow and removeRow throw.
        data = routesData;
        for (TableDataModelListener i : listeners) {
            i.modelChanged();
        }
    }

    public void addRow(CascDTLAndRoutesData newRow, Viking product) {
        // Rows can be added before any setTableData call, so the product may be captured here
        // first. As in setTableData, a product already held is never replaced.
        if (viking == null) {
            viking = product;
        }
        data.add(newRow);
        for (TableDataModelListener aList : listeners) {
            aList.rowAdded(data.size() - 1);
        }
    }

    public void removeRow(CascDTLAndRoutesData oldRow) {
        // Roles depend on position, so removing row 0 makes the next route Working. Only the
        // rowRemoved event is fired.
        int index = data.indexOf(oldRow);
        if (index != -1) {
            data.remove(index);
            for (TableDataModelListener aList : listeners) {
                aList.rowRemoved(index);
            }
        }
    }

    public void clearTable() {
        data.clear();
        for (TableDataModelListener i : listeners) {
            i.modelChanged();
        }
    }

    public void addDataModelListener(TableDataModelListener l) {
        listeners.add(l);
    }

    @Override
    public Object getValueAt(Integer rowIndex, String modelKey) {
        if (data.size() > 0) {
            // Both branches offer the same column keys. Only the source object differs, chosen per
            // row by isCascRoutesData.
            if (data.get(rowIndex).isCascRoutesData()) {
                CascadedRoutesData cascData = data.get(rowIndex).getCascRoutesData();
                if (modelKey.equals("Route ID")) {
                    if (viking != null && viking.isBayIDSupported()) {
                        return viking.appendBayId(cascData.getAid());
                    } else {
                        return cascData.getAid();
                    }
                } else if (modelKey.equals("Route Label")) {
                    return cascData.getDtlLabel();
                } else if (modelKey.equals("Role")) {
                    // The role comes from position, not from any route field. For three rows the
                    // roles are Working, Protection, Protection, and reordering the list changes
                    // them.
                    if (rowIndex == 0) {
                        return "Working";
                    } else {
                        return "Protection";
                    }
                } else if (modelKey.equals("No Of Hops")) {
                    return cascData.getNumberOfHops();
                } else if (modelKey.equals("Usage Type")) {
                    // The comparison ignores case. A null or any other type shows "None".
                    if ("MANUAL_SWITCH".equalsIgnoreCase(cascData.getDtlType())) {
                        return "Manual Switch To Protect";
                    } else {
                        return "None";
                    }
                }
            } else {
                RoutesData rData = data.get(rowIndex).getRoutesData();
                if (modelKey.equals("Route ID")) {
                    if (viking != null && viking.isBayIDSupported()) {
                        return viking.appendBayId(rData.getAid());
                    } else {
                        return rData.getAid();
                    }
                } else if (modelKey.equals("Route Label")) {
                    return rData.getDtlLabel();
                } else if (modelKey.equals("Role")) {
                    if (rowIndex == 0) {
                        return "Working";
                    } else {
                        return "Protection";
                    }
                } else if (modelKey.equals("No Of Hops")) {
                    return rData.getNumberOfHops();
                } else if (modelKey.equals("Usage Type")) {
                    if ("MANUAL_SWITCH".equalsIgnoreCase(rData.getDtlType())) {
                        return "Manual Switch To Protect";
                    } else {
                        return "None";
                    }
                }
            }
        }
        // Returned for an empty table and for any key that matches no column.
        return "";
    }

}
