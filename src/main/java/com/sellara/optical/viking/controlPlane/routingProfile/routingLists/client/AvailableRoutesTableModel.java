/*
 * Holds the rows of a routes table and gives their cell values to a table widget. Each row wraps
 * either cascaded-route data or plain route data. setTableData, addRow, removeRow and clearTable
 * change the owned row list, and each change is passed on to the registered listeners so the view
 * can refresh. getValueAt uses isCascRoutesData to pick the wrapped object, then maps a column key
 * to a field. The product object, captured the first time setTableData runs with none held,
 * decides whether a bay ID is appended to the route ID.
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

public class AvailableRoutesTableModel implements TableDataModel, RoutingProfileConstants {
    private static final long serialVersionUID = -1384957943871529828L;
    /**
     * This list is owned by the model: setTableData copies into it rather than adopting the
     * caller's list. getData, however, returns this live list, so edits made through it reach no
     * listener.
     */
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

    /**
     * The product is stored only while none is held, so a later call with a different product
     * keeps the first one. The list is cleared before addAll, so a null routesData leaves the
     * table empty and then throws.
     */
    public void setTableData(List<CascDTLAndRoutesData> routesData, Viking product) {
        if (viking == null) {
            viking = product;
        }
        data.clear();
        data.addAll(routesData);
        for (TableDataModelListener i : listeners) {
            i.modelChanged();
        }
    }

    public void addRow(CascDTLAndRoutesData newRow) {
        data.add(newRow);
        for (TableDataModelListener aList : listeners) {
            // add appends, so the new row's index is always size minus one. For example, adding to
            // a 3-row table reports index 3.
            aList.rowAdded(data.size() - 1);
        }
    }

    public void removeRow(CascDTLAndRoutesData oldRow) {
        // indexOf matches by equals and finds only the first match. A row that is not present
        // changes nothing and fires no event.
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
        // An empty table returns "" for every key. On a non-empty table, a rowIndex past the end
        // throws instead.
        if (data.size() > 0) {
            if (data.get(rowIndex).isCascRoutesData()) {

                CascadedRoutesData casData = data.get(rowIndex).getCascRoutesData();
                if (modelKey.equals("Route ID")) {
                    if (viking != null && viking.isBayIDSupported()) {
                        return viking.appendBayId(casData.getAid());
                    } else {
                        return casData.getAid();
                    }
                } else if (modelKey.equals("Route Label")) {
                    return casData.getDtlLabel();
                } else if (modelKey.equals("No Of Hops")) {
                    return casData.getNumberOfHops();
                } else if (modelKey.equals("Usage Type")) {
                    // The comparison ignores case, so "manual_switch" also matches. Any other
                    // value, including null, shows "None".
                    if ("MANUAL_SWITCH".equalsIgnoreCase(casData.getDtlType())) {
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
        // Also reached when a key matches no column, for either kind of row.
        return "";
    }

}
