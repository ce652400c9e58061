/*
 * Lists routing lists in a table with service type, ID, label and destination columns. Any other
 * column key returns the whole RoutingListsData row. setTableData stores the CPTypeInfo that the
 * service-type column reads, captures the product once, copies the rows and notifies listeners.
 * update(rowIndex) removes one row by position and sends a full modelChanged rather than a row
 * event.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routingLists.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NVListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RoutingListsTableModel implements TableDataModel, RoutingProfileConstants {
    private static final long serialVersionUID = -1384957943871529828L;
    protected final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

    private List<RoutingListsData> data = new ArrayList<RoutingListsData>();
    private CPTypeInfo cpTypeInfo = null;
    private Viking viking;

    public void setTableData(List<RoutingListsData> parameterList, CPTypeInfo cpTypeInfo, Viking product) {
        this.cpTypeInfo = cpTypeInfo;
        if (viking == null) {
            viking = product;
        }
        data.clear();
        // An empty list leaves the table empty, but listeners are still told. If the first element
        // is null, the instanceof test fails and no rows are copied, even when later elements
        // exist.
        if (!parameterList.isEmpty() && parameterList.get(0) instanceof RoutingListsData) {
            Iterator<RoutingListsData> it = parameterList.iterator();
            while (it.hasNext()) {
                RoutingListsData rlData = it.next();
                data.add(rlData);
            }
        }
        for (TableDataModelListener i : listeners) {
            i.modelChanged();
        }
    }

    public void update(int rowIndex) {
        // Removal is by index, so an index outside the list throws before any listener is told.
        data.remove(rowIndex);
        for (TableDataModelListener i : listeners) {
            i.modelChanged();
        }
    }

    @Override
    public int getRowCount() {
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    public List<RoutingListsData> getData() {
        return data;
    }

    public void addDataModelListener(TableDataModelListener l) {
        listeners.add(l);
    }

    @Override
    public Object getValueAt(Integer rowIndex, String modelKey) {
        if (data.size() > 0) {
            if (modelKey.equals(ControlPlaneHelper.CP_SERVICE_TYPE)) {
                // The service type is the same for every row: it comes from the stored CPTypeInfo,
                // not from the row, and that value stays null until setTableData runs.
                return ControlPlaneHelper.getServiceType(cpTypeInfo);
            } else if (modelKey.equals("ID")) {
                // A bay ID is appended only when a product is held and reports bay ID support.
                if (viking != null && viking.isBayIDSupported()) {
                    return viking.appendBayId(data.get(rowIndex).getAid());
                } else {
                    return data.get(rowIndex).getAid();
                }
            } else if (modelKey.equals("LABEL")) {
                return data.get(rowIndex).getLabel();
            } else if (modelKey.equals("Destination")) {
                return data.get(rowIndex).getDestinationNode();
            } else {
                // Any other key returns the row object itself, so a caller can get the full
                // RoutingListsData through any key not listed here.
                return data.get(rowIndex);
            }
        }
        // An empty table gives null here, whereas the route models give "" or the row index.
        return null;
    }

    public List<NVListsData> getNVData() {
        return null;
    }

}
