/*
 * Table model for the syslog server list. Each cached row is a SyslogServer, and five columns show
 * its ID, status, IP address, port and protocol.
 */
package com.jalnovel.optical.viking.syslogprovisioning;

import com.jalnovel.common.widgets.table.CachedTableModel;

class SysLogServerTableModel extends CachedTableModel implements
        SysLogResourceAdapter {

    private static final long serialVersionUID = 4460063054168755290L;

    /**
     * Constructs a new server list table model.
     */
    SysLogServerTableModel() {
        intializeColumnNames();
    }

    /**
     * 
     * @see com.jalnovel.common.widgets.table.CachedTableModel#
     * getValue(int, int)
     */
    public Object getValue(int row, int column) {
        // A row past the end yields null instead of throwing. Column numbers follow the order of
        // the addColumn calls, so column 3 returns getPort().
        if (row < getRowCount()) {
        	// Every cached row must be a SyslogServer; any other row type fails this cast.
        	SyslogServer aServer  = (SyslogServer) getRow(row);
            switch (column) {
            // ID column
            case 0: {
                return aServer.getServer_ID();
            }
            case 1: {
            	return aServer.getStatus();
            }
            case 2: {
            	return aServer.getIpAddress();
            }
            case 3: {
                return  aServer.getPort();
            }
            case 4: {
            	return aServer.getProtocol();
            }
            default: {
            	return null;
            }
            }
        }
        return null;
    }

    /**
     * Creates the column names for the table model and sets column size.
     */
    private void intializeColumnNames() {

    	// This order fixes the column indices 0 to 4 used in getValue. Every column is 110 wide
    	// except the IP address column at 230.
    	addColumn(SLSPResourceBundle
                .getStringSafely("SERVER_TABLE_LABEL"), 110);
    	addColumn(SLSPResourceBundle
                .getStringSafely("STATE_TABEL_LABEL"), 110);
    	addColumn(SLSPResourceBundle
                .getStringSafely("IP_ADDRESS_TABLE_LABEL"), 230);
    	addColumn(SLSPResourceBundle
                .getStringSafely("PORT_TABLE_LABEL"), 110);
    	addColumn(SLSPResourceBundle
                .getStringSafely("PROTOCOL_TABEL_LABEL"), 110);

    }

}
