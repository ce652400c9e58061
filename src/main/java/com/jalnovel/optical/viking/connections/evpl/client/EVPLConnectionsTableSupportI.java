package com.jalnovel.optical.viking.connections.evpl.client;

import com.jalnovel.optical.viking.connections.evpl.common.EVPLCrossConnection;

/**
 * A table of EVPL connections: the connection shown in a model row.
 */
public interface EVPLConnectionsTableSupportI {

    /** @return the connection of the model row, or null when there is no such row */
    EVPLCrossConnection getXcon(int modelRowIndex);
}
