package com.jalnovel.optical.viking.slprovisioning.model;

import java.util.Vector;

/**
 * One license server row, stored as a Vector in the order of the table's column positions: shelf,
 * primary IP address, primary port, protocol, secondary IP address, proxy, proxy IP address,
 * proxy port, audit time, primary status, secondary status and last exchange.
 */
public class ShelfLicensingServerManagementTableDataModel extends Vector<String> {

    private static final long serialVersionUID = 1L;

    public ShelfLicensingServerManagementTableDataModel(String shelf, String primaryIPAddress, String primaryPort,
            String protocol, String secondaryIPAddress, String proxy, String proxyIPAddress, String proxyPort,
            String auditTime, String primaryStatus, String secondaryStatus, String lastExchange) {
        // Capacity for the twelve columns.
        super(12);
        // Readers index this Vector by column position, so reordering these calls shifts every
        // column, including the values the edit dialog reads.
        addElement(shelf);
        addElement(primaryIPAddress);
        addElement(primaryPort);
        addElement(protocol);
        addElement(secondaryIPAddress);
        addElement(proxy);
        addElement(proxyIPAddress);
        addElement(proxyPort);
        addElement(auditTime);
        addElement(primaryStatus);
        addElement(secondaryStatus);
        addElement(lastExchange);
    }
}
