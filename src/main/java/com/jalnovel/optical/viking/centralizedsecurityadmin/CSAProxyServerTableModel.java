package com.jalnovel.optical.viking.centralizedsecurityadmin;

import com.jalnovel.common.widgets.table.CachedTableModel;

/**
 * Table models that will hold the simple proxy servers. These servers are connected to the shelf by
 * a Radius server.
 * 
 */
class CSAProxyServerTableModel extends CachedTableModel implements CSAResourceAdapter {

    /**
     * Cached data table which displays the simple Radius proxy servers connected to the shelf
     */
    CSAProxyServerTableModel() {
        intializeColumnNames();
    }

    /**
     * Returns data from a cell. Data is retrieved by cell's coordinates
     * 
     * @param row
     *            the row number of the cell
     * @param column
     *            the column number of the cell
     * @return the value of a cell
     */
    public Object getValue(int row, int column) {
        if (row < getRowCount()) {
            CSAProxyServer aServer = (CSAProxyServer) getRow(row);
            switch (column) {

            case 0: // Server Name
                return aServer.getServerName();

            case 1: // Status
                return aServer.getStatus();

            case 2: // GenSecret
                String genSecret = aServer.getGenSecret();
                // Same rule as the detailed table: YES shows the yes text, the accounting proxy
                // shows "-", and all others show the no text.
                if (genSecret != null && genSecret.equals(CSAModel.YES)) {
                    return CSAModel.YES_DISPLAY;
                }
                else { // Case that -  is needed
                    if (aServer.getServerName()
                            .equals(CSAResourceBundle.getStringSafely("RADIUS_PROXY_ACCT"))) {
                        return CSAModel.NOT_SUPPORTED;
                    }
                    else {
                        return CSAModel.NO_DISPLAY;
                    }
                }

            default:
                break;
            }
        }
        return null;
    }

    /**
     * Defines the columns to be shown in the table
     */
    private void intializeColumnNames() {
        // Only the first three columns of the detailed table; getValue returns null for any higher
        // index.
        addColumn(CSAResourceBundle.getStringSafely("SERVER_TABLE_LABEL"), 110);
        addColumn(CSAResourceBundle.getStringSafely("STATUS_TABLE_LABEL"), 110);
        addColumn(CSAResourceBundle.getStringSafely("GENSECRET_TABLE_LABEL"), 110);
    }
}
