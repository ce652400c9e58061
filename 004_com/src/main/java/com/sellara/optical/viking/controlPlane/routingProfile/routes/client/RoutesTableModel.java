/*
 * Holds the RoutesData rows of a routes table and maps column keys to route fields for display.
 * populateTable replaces all rows and records the control-plane type that the service-type column
 * shows. Both populateTable and remove notify every registered listener with modelChanged.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.List;

public class RoutesTableModel implements RoutingProfileConstants, TableDataModel {
    private static final long serialVersionUID = -1384957943871529828L;

    private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

    private List<RoutesData> data = new ArrayList<RoutesData>();

    /**
     * Stays null until populateTable runs; the service-type column reads it for every row.
     */
    private ControlPlaneHelper.CPTypeInfo cpTypeInfo = null;

    public RoutesTableModel() {
    }

    /**
     * Populates the table model with data model.
     * 
     * @param parameterList
     *            - Data to set table model.
     * @param cpTypeInfo
     *            - Control plane type of the routes.
     */
    public void populateTable(List<RoutesData> parameterList, ControlPlaneHelper.CPTypeInfo cpTypeInfo) {
        this.cpTypeInfo = cpTypeInfo;
        // Clearing and refilling keeps the model's own list, so later changes to the caller's list
        // do not alter the rows, while the RoutesData objects themselves are shared.
        data.clear();
        data.addAll(parameterList);

        for (TableDataModelListener i : listeners) {
            i.modelChanged();
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a row outside 0 to size minus one; listeners get a full
     * modelChanged rather than a per-row removal.
     */
    public void remove(int rowIndex) {
        data.remove(rowIndex);
        for (TableDataModelListener i : listeners) {
            i.modelChanged();
        }
    }

    /**
     * Gets row count.
     * 
     * @return - Number of rows in table.
     */
    public int getRowCount() {
        return (data != null) ? data.size() : 0;
    }

    /**
     * Returns the live list, so changes made through it reach the table without any listener being
     * told.
     */
    public List<RoutesData> getData() {
        return data;
    }

    /**
     * Adds tableDataModelListener to table
     * 
     * @param l
     *            - Listener to add.
     */
    public void addDataModelListener(final TableDataModelListener l) {
        listeners.add(l);
    }

    /**
     * Gets data at specified key and row.
     * 
     * @param rowIndex
     *            - Index of row.
     * @param modelKey
     *            - Key of data item to get.
     */
    @Override
    public Object getValueAt(Integer rowIndex, final String modelKey) {
        // With no rows, every key gives null; otherwise the service-type key returns the same
        // layer for any row index.
        if (data.size() > 0) {
            if (modelKey.equals(ControlPlaneHelper.CP_SERVICE_TYPE)) {
                return cpTypeInfo.getCPLayer();
            } else if (modelKey.equals("ID")) {
                return data.get(rowIndex).getAid();
            } else if (modelKey.equals("Label")) {
                return data.get(rowIndex).getDtlLabel();
            } else if (modelKey.equals("Number Of Hops")) {
                return data.get(rowIndex).getNumberOfHops();  
            } else if (modelKey.equals("Destination")) {
                return data.get(rowIndex).getTerminalNodeName();
            } else if (modelKey.equals("Usage Type")) {
                // Only the exact string "NONE" shows as None; any other DTL type, null included,
                // shows as Manual Switch To Protect.
                if ("NONE".equals(data.get(rowIndex).getDtlType())) {
                    return "None";
                } else {
                    return "Manual Switch To Protect";
                }
            }  else if (modelKey.equals("Source")) {
                return data.get(rowIndex).getSource();
            }        
            // An unrecognised key returns the whole RoutesData of that row.
            return data.get(rowIndex);
        } else {
            return null;
        }
    }
}
