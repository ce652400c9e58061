/*
 * Gives the routes of one routing list to a table, with the same columns as the included-routes
 * model, including a Role column worked out from position. setTableData copies the given entries
 * one by one into the owned list and notifies listeners, and clearTable empties the list. Rows
 * cannot be added or removed singly. Unlike the other route models, getValueAt returns the row
 * index itself when the table is empty or a key matches nothing.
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
import java.util.Iterator;
import java.util.List;

public class RoutingListRoutesTableModel implements TableDataModel, RoutingProfileConstants {
    private static final long serialVersionUID = -1384957943871529828L;
    /**
     * Both lists are package-private, so classes in this package can change them directly, and
     * such changes fire no listener event.
     */
    List<CascDTLAndRoutesData> data = new ArrayList<CascDTLAndRoutesData>();
    final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();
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
     * The product is captured only while none is held; later arguments are ignored.
     */
    public void setTableData(List<CascDTLAndRoutesData> rlData, Viking product) {
        if (viking == null) {
            viking = product;
        }
        data.clear();
        // The entries are copied, so later changes to rlData do not reach the table. A null rlData
        // throws after the old rows have already been cleared.
        Iterator<CascDTLAndRoutesData> it = rlData.iterator();
        while (it.hasNext()) {
            CascDTLAndRoutesData rData = it.next();
            data.add(rData);
        }
        for (TableDataModelListener i : listeners) {
            i.modelChanged();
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
            // An index past the end of a non-empty list throws here; only the empty case is
            // guarded.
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
                    // Row 0 is Working and all later rows are Protection. For example, rows 0, 1,
                    // 2 show Working, Protection, Protection.
                    if (rowIndex == 0) {
                        return "Working";
                    } else {
                        return "Protection";
                    }
                } else if (modelKey.equals("No Of Hops")) {
                    return cascData.getNumberOfHops();
                } else if (modelKey.equals("Usage Type")) {
                    // The comparison ignores case. Any other value, or null, shows "None".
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
        // The boxed row index is returned both for an empty table and for an unknown key. For
        // example, getValueAt(2, "Other") returns the Integer 2, not "".
        return rowIndex;
    }

}
