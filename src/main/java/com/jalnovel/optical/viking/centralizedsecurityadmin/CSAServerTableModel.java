package com.jalnovel.optical.viking.centralizedsecurityadmin;

import com.jalnovel.common.widgets.table.CachedTableModel;

/**
 * Table models that will hold the Radius servers connected to the shelf
 * 
 */
class CSAServerTableModel extends CachedTableModel implements CSAResourceAdapter {

    private static final long serialVersionUID = 4460063054168755290L;

    /**
     * Cached data table which displays the Radius servers connected to the shelf
     */
    CSAServerTableModel() {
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
            CSAServer aServer = (CSAServer) getRow(row);
            switch (column) {

            // Column 0 shows the auth or accounting type and column 1 shows the primary or
            // secondary label, matching the swapped accessors.
            case 0: // Server (Authentication or Accounting)
                return aServer.getServerTypeName();

            case 1: // Server label (Primary or Secondary)
                return aServer.getServerName();

            case 2: // IP address
                return aServer.getIpAddress();

            case 3: // Port
                return aServer.getPort();

            case 4: // Timeout
                return aServer.getTimeOut();

            case 5: // Status
                return aServer.getStatus();

            case 6: // GenSecret
                String genSecret = aServer.getGenSecret();
                if (genSecret != null && genSecret.equals(CSAModel.YES)) {
                    return CSAModel.YES_DISPLAY;
                }
                else { // Case that -  is needed
                    // A null type would throw here, since the comparison is called on the type
                    // value itself.
                    if (aServer.getServerTypeName()
                            .equals(CSAResourceBundle.getStringSafely("SERVER_TYPE_ACCOUNTING"))) {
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
        addColumn(CSAResourceBundle.getStringSafely("SERVER_TABLE_LABEL"), 110);
        addColumn(CSAResourceBundle.getStringSafely("SERVER_TYPE_LABEL"), 110);
        addColumn(CSAResourceBundle.getStringSafely("IP_ADDRESS_TABLE_LABEL"), 110);
        addColumn(CSAResourceBundle.getStringSafely("PORT_TABLE_LABEL"), 110);
        addColumn(CSAResourceBundle.getStringSafely("TIMEOUT_TABLE_LABEL"), 110);
        addColumn(CSAResourceBundle.getStringSafely("STATUS_TABLE_LABEL"), 110);
        addColumn(CSAResourceBundle.getStringSafely("GENSECRET_TABLE_LABEL"), 110);
    }
}
