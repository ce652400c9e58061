/*
 * Holds the rows of a cascaded-routes table as CascadedDTLRegenData wrappers around RoutesData and
 * serves cells by column key ("Route ID", "Route Label", "Terminating Node", "Regen", "Regen
 * Details"). Each method that changes data tells the registered listeners, either through
 * modelChanged or by row index. Only the Regen column can be edited, and only for routes whose
 * first transmit entry names no egress regen port.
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
import java.util.Map;

public class IncludedCascRoutesTableModel implements RoutingProfileConstants, EditableTableDataModel {
    private List<CascadedDTLRegenData> data = new ArrayList<>();
    private final List<TableDataModelListener> listeners = new ArrayList<>();
    /**
     * Set by the first addRow call with a non-null product and never replaced afterwards; until
     * then Route ID is shown without a bay ID.
     */
    private Viking viking;

    @Override
    public int getRowCount() {
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    public List<CascadedDTLRegenData> getData() {
        return data;
    }

    public void setTableData(final List<CascadedDTLRegenData> routesData) {
        // The given list is kept by reference, not copied, so later changes to it show in the
        // table; getData likewise hands out this live list.
        this.data = routesData;
        for (final TableDataModelListener i : listeners) {
            i.modelChanged();
        }
    }

    public void addRow(RoutesData newRow, Viking product) {
        if (viking == null) {
            viking = product;
        }
        CascadedDTLRegenData cascData = new CascadedDTLRegenData(newRow);
        data.add(cascData);

        for (TableDataModelListener aList : listeners) {
            // The new row is the last index: adding to a 2-row list reports index 2.
            aList.rowAdded(data.size() - 1);
        }
    }

    public void removeRow(RoutesData oldRow) {
        CascadedDTLRegenData cascData = new CascadedDTLRegenData(oldRow);
        // The lookup relies on CascadedDTLRegenData equality for a fresh wrapper; only the first
        // match is removed, and a route that is not found changes nothing and notifies no
        // listener.
        int index = data.indexOf(cascData);
        if (index != -1) {
            data.remove(index);
            for (TableDataModelListener aList : listeners) {
                aList.rowRemoved(index);
            }
        }
    }

    /** Clears the contents of this table. */
    public void clearTable() {
        data.clear();
        for (final TableDataModelListener i : listeners) {
            i.modelChanged();
        }
    }

    public void addDataModelListener(final TableDataModelListener l) {
        listeners.add(l);
    }

    @Override
    public Object getValueAt(final Integer rowIndex, final String modelKey) {
        // An empty list or an unrecognised key yields an empty string.
        if (data.size() > 0) {
            if (modelKey.equals("Route ID")) {
                if (viking != null && viking.isBayIDSupported()) {
                    return viking.appendBayId(data.get(rowIndex).getRoutesData().getAid());
                }
                return data.get(rowIndex).getRoutesData().getAid();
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

    public boolean isCellEditable(final Integer rowIndex, final String modelKey) {

        if (modelKey.equals("Regen")) {
            String txInfoData = data.get(rowIndex).getRoutesData().getTxInfoLData();

            // A route with transmit info is locked when the first map in its transmit list holds
            // an Egress Regen Port value; routes with empty transmit info stay editable.
            if (!txInfoData.isEmpty()) {
                String egressRegen = (String) ((Map) data.get(rowIndex).getRoutesData().getTxInfoList().get(0)).get("Egress Regen Port");
                if (null != egressRegen) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    public void setValueAt(final Object value, final Integer rowIndex, final String modelKey) {
        if (modelKey.equals("Regen")) {
            data.get(rowIndex).setRegenSelected((Boolean)value);
        } else if (modelKey.equals("Regen Details")) {
            data.get(rowIndex).setRegenDetails(value.toString());
        }
       
        // Keys other than Regen and Regen Details change nothing, yet listeners are still told the
        // model changed.
        for (final TableDataModelListener i : listeners) {
            i.modelChanged();
        }
    }
}
