package com.jalnovel.optical.viking.centralizedsecurityadmin;

import com.jalnovel.common.widgets.table.CachedTableModel;

/**
 * Table models that will hold the detailed proxy servers. These servers are connected to the shelf
 * by proxying through a Radius server.
 * 
 */
class CSAProxyServerDetailedTableModel extends CachedTableModel implements CSAResourceAdapter {

    private static final long serialVersionUID = 6158106668602052766L;

    /**
     * Cached data table which displays the detailed Radius proxy servers connected to the shelf
     */
    CSAProxyServerDetailedTableModel() {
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

            // Column indexes must stay in the same order as the addColumn calls in
            // intializeColumnNames.
            case 0: // Server Name
                return aServer.getServerName();

            case 1: // Status
                return aServer.getStatus();

            case 2: // GenSecret
                String genSecret = aServer.getGenSecret();
                // getGenSecret never returns null here, so the null check is redundant but
                // harmless. Any value other than YES is treated as no.
                if (genSecret != null && genSecret.equals(CSAModel.YES)) {
                    return CSAModel.YES_DISPLAY;
                }
                else { // Case that -  is needed
                    // The accounting proxy shows "-" instead of a yes/no value for the generated
                    // secret.
                    if (aServer.getServerName()
                            .equals(CSAResourceBundle.getStringSafely("RADIUS_PROXY_ACCT"))) {
                        return CSAModel.NOT_SUPPORTED;
                    }
                    else {
                        return CSAModel.NO_DISPLAY;
                    }
                }

            case 3: // Received Packets
                return aServer.getReceivedPackets();

            case 4: // Sent Packets
                return aServer.getSentPackets();

            case 5:// Duplicate Packets
                return aServer.getDuplicatePackets();

            case 6: // Badsized Packets
                return aServer.getBadsizedPackets();

            case 7: // Invalid Packets
                return aServer.getInvalidPackets();

            // An unknown column, or a row at or beyond the row count, yields null.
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
        addColumn(CSAResourceBundle.getStringSafely("SERVER_TABLE_LABEL"), 110);
        addColumn(CSAResourceBundle.getStringSafely("STATUS_TABLE_LABEL"), 110);
        addColumn(CSAResourceBundle.getStringSafely("GENSECRET_TABLE_LABEL"), 110);
        addColumn(CSAResourceBundle.getStringSafely("PACKETS_RECEIVED_TABLE_LABEL"), 110);
        addColumn(CSAResourceBundle.getStringSafely("PACKETS_SENT_TABLE_LABEL"), 110);
        addColumn(CSAResourceBundle.getStringSafely("DUPLICATE_PACKETS_TABLE_LABEL"), 110);
        addColumn(CSAResourceBundle.getStringSafely("BADSIZED_PACKETS_TABLE_LABEL"), 110);
        addColumn(CSAResourceBundle.getStringSafely("INVALID_PACKETS_TABLE_LABEL"), 110);
    }
}
