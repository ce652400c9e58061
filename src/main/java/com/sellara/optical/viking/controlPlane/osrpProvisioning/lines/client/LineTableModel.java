/*
 * Holds the LineData rows shown in a line table and answers cell requests by row index and TL1
 * parameter key. populateTable replaces the rows and cpTypeInfo, then calls modelChanged on each
 * registered listener, so a listener added later misses that call. getValueAt reads the row's
 * attribute and adjusts some keys first. The service type comes from cpTypeInfo, clean time is
 * turned into a calendar value, and ID and the supporting TP keys get bay or shelf prefixes.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.fsm.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LineContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpConstants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.lines.server.LineData;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores OSRP line data and communicates change to table component
 */
public class LineTableModel implements TableDataModel, OsrpConstants,
        OsrpResourceAdapter, LineContants {

    private Viking viking = null;
    /** unused */
    ArrayList<String> columns;

    private List<LineData> data = new ArrayList<LineData>();
    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

    private CPTypeInfo cpTypeInfo = null;

    /**
     * Set the data in the line Table
     * @param parameterList to be stored in table model (not NULL)
     */
    public void populateTable(List<LineData> parameterList, CPTypeInfo cpTypeInfo) {
        this.cpTypeInfo = cpTypeInfo;
        // The list is kept by reference. Later changes to it reach the table without any listener
        // call.
        data = parameterList;
        // Notify listeners data changed
        for (TableDataModelListener listener : listeners) {
            listener.modelChanged();
        }

    }

    public LineTableModel(Viking viking) {
        this.viking = viking;
    }

    public void addDataModelListener(TableDataModelListener l) {
        listeners.add(l);
    }

    /**
     * Get the value in the table
     */
    public Object getValue(int row, int column) {
        // Always null; cell values come from getValueAt instead.
        return null;
    }

    /**
     * Get number of rows in the table
     */
    public int getRowCount() {
        // A null list counts as zero rows. getValueAt calls size() directly, so it needs a
        // non-null list.
        if (data != null) {
            return data.size();
        } else {
            return 0;
        }
    }

    public List<LineData> getData() {
        return data;
    }

    /**
     * Get the value at a specific row in table
     */
    public Object getValueAt(Integer rowIndex, String modelKey) {
        // With no rows, every key gives null. Otherwise rowIndex must be within range or get
        // throws IndexOutOfBoundsException.
        if (data.size() > 0) {

            // Checked before any row is read, so the answer depends only on the cpTypeInfo from
            // the last populateTable.
            if (modelKey.equals(ControlPlaneHelper.CP_SERVICE_TYPE)) {
                return ControlPlaneHelper.getServiceType(cpTypeInfo);
            }
            if (modelKey.equals(OSRPLineComponentDetails.LINE_TODRHBSDCLNTIME
                    .getTl1ParameterName())) {
                return ControlPlaneHelper.getLineCleanTimeInCalendar(data.get(rowIndex).getProperty(modelKey));
            } else if (modelKey.equals("ID")) {
                return ControlPlaneHelper.checkAndAppendBayShelfIDForOSRP(viking,
                        data.get(rowIndex).getProperty(modelKey));
            } else if (modelKey.equals("LCLSUPTP")) {
                // The bay ID is added only when a Viking is present and supports bay IDs;
                // otherwise the stored value is returned unchanged.
                if (viking != null && viking.isBayIDSupported()) {
                    return viking.appendBayId(data.get(rowIndex.intValue()).getProperty(modelKey));
                } else {
                    return data.get(rowIndex).getProperty(modelKey);
                }
            } else if (modelKey.equals("RMTSUPTP")) {
                if (viking != null && viking.isBayIDSupported()) {
                    return viking.appendBayId(data.get(rowIndex.intValue()).getProperty(modelKey));
                } else {
                    return data.get(rowIndex).getProperty(modelKey);
                }
            } else {
                return data.get(rowIndex).getProperty(modelKey);
            }
        } else {
            return null;
        }

    }// getValueAt
}// LineTableModel
