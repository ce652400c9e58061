/*
 * Shows a cascaded route's detail as a table whose rows come from a two-dimensional string array,
 * one inner array per route. Each row reads fixed columns: index 1 is the route ID, index 3 the
 * terminating node, and the regen details join index 2 of a row with index 0 of the next row. The
 * route ID and regen parts get a bay ID appended when the stored Viking product supports it.
 * setTableData and clearTable replace or drop the whole array and tell every listener through
 * modelChanged.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.client;

import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.optical.viking.Viking;

import java.util.ArrayList;
import java.util.List;

/**
 * Table model for cascaded route detail data
 * 
 * 
 */
public class CascadedRoutesDetailTableModel implements TableDataModel,
        RoutingProfileConstants {

    private static final long serialVersionUID = -138495794387158238L;
    /**
     * Held as given rather than copied, so later changes the caller makes to the array show up on
     * the next repaint; null means no rows.
     */
    private String[][] cascDTLData = null;
    private Viking viking;

    final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

    @Override
    public int getRowCount() {
        if (cascDTLData != null) {
            return cascDTLData.length;
        } else {
            return 0;
        }
    }

    /**
     * This method populates the table data with the cascade dtl details
     * retrieved for the particular source.
     * 
     * @param cascDTLData
     *            the cascade dtl data to set
     */
    public void setTableData(String[][] cascDTLData, Viking product) {
        // Only the first non-null product is kept, so a later call with a different product still
        // formats IDs with the first one.
        if (viking == null) {
            viking = product;
        }
        // Replacing the whole array is why listeners get modelChanged instead of per-row events.
        this.cascDTLData = cascDTLData;
        for (TableDataModelListener i : listeners) {
            i.modelChanged();
        }
    }

    /**
     * Clear the table data.
     */
    public void clearTable() {
        this.cascDTLData = null;
        for (TableDataModelListener i : listeners) {
            i.modelChanged();
        }
    }

    /**
     * Add listener to this model
     * 
     * @param l
     */
    public void addDataModelListener(TableDataModelListener l) {
        this.listeners.add(l);
    }

    /**
     * get value based on row index and data model key
     * 
     * @param rowIndex
     * @param modelKey
     * @return
     */
    @Override
    public Object getValueAt(Integer rowIndex, String modelKey) {
        if (cascDTLData != null) {
            if (modelKey.equals("Route ID")) {
                if (viking != null && viking.isBayIDSupported()) {
                    return viking
                            .appendBayId(this.cascDTLData[rowIndex][1]);
                } else {
                    return this.cascDTLData[rowIndex][1];
                }
            } else if (modelKey.equals("Terminating Node")) {
                return this.cascDTLData[rowIndex][3];
            } else if (modelKey.equals("Regen Details")) {
                // The last row has no following row to pair with, so it shows no regen details.
                // For example, with three rows, row 0 with [2]="X" and row 1 with [0]="Y" gives
                // "X:Y", while row 2 gives "".
                if (rowIndex < (cascDTLData.length - 1)) {
                    String regenDetails = "";
                    if (viking != null && viking.isBayIDSupported()) {
                        regenDetails = viking
                                .appendBayId(this.cascDTLData[rowIndex][2])
                                + ":"
                                + viking.appendBayId(this.cascDTLData[rowIndex + 1][0]);
                    } else {
                        regenDetails = this.cascDTLData[rowIndex][2] + ":"
                                + this.cascDTLData[rowIndex + 1][0];
                    }
                    // When both joined parts are empty strings the result is just the separator
                    // ":", which is shown as an empty cell instead.
                    return regenDetails.equals(":") ? "" : regenDetails;
                } else {
                    return "";
                }
            }
        }
        return "";
    }

}
