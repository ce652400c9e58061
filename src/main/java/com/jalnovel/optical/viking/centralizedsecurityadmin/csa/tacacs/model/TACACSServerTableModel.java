/*
 * Builds a five-column table model of TACACS servers. The constructor adds the columns in a fixed
 * order, and getValue casts each cached row to a TACACSServer and maps the column index to one of
 * its getters. The two must stay in step: column 0 is the server name, then IP address, port,
 * timeout and state.
 */
package com.jalnovel.optical.viking.centralizedsecurityadmin.csa.tacacs.model;

import com.jalnovel.common.widgets.table.CachedTableModel;
import com.jalnovel.optical.viking.centralizedsecurityadmin.csa.CSAResourceAdapter;

/**
 * Table of TACACS servers, one TACACSServer per row: name, address, port, timeout and status.
 */
public class TACACSServerTableModel extends CachedTableModel implements CSAResourceAdapter {

    private static final long serialVersionUID = 1L;

    /**
     * The second argument of each addColumn is the column width; adding, removing or reordering a
     * column here needs the same change in the switch of getValue.
     */
    public TACACSServerTableModel() {
        super();
        addColumn(CSAResourceBundle.getStringSafely("TACACS_SERVER_TABLE_LABEL"), 110);
        addColumn(CSAResourceBundle.getStringSafely("TACACS_IP_ADDRESS_TABLE_LABEL"), 210);
        addColumn(CSAResourceBundle.getStringSafely("TACACS_PORT_TABLE_LABEL"), 110);
        addColumn(CSAResourceBundle.getStringSafely("TACACS_TIMEOUT_TABLE_LABEL"), 110);
        addColumn(CSAResourceBundle.getStringSafely("TACACS_STATUS_TABLE_LABEL"), 110);
    }

    public Object getValue(final int row, final int column) {
        // A row at or past getRowCount gives null rather than reaching getRow.
        if (row >= getRowCount()) {
            return null;
        }
        // Every row must be a TACACSServer, or this cast throws ClassCastException.
        TACACSServer aServer = (TACACSServer) getRow(row);
        switch (column) {
        case 0:
            return aServer.getServerName();
        case 1:
            return aServer.getIpAddress();
        case 2:
            return aServer.getPort();
        case 3:
            return aServer.getTimeOut();
        case 4:
            return aServer.getState();
        default:
            return null;
        }
    }
}
