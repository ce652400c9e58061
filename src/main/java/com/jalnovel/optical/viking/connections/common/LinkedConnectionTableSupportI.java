package com.jalnovel.optical.viking.connections.common;

/**
 * A table whose rows may come in linked pairs (the two directions of a connection, for
 * example), which are sorted and selected together.
 */
public interface LinkedConnectionTableSupportI {

    /**
     * @param index a row
     * @return the row linked with it, or the row itself when it has none
     */
    int findMateIndex(int index);

    /**
     * @param rowIndex a row
     * @return the connection shown in the row, or null when there is no such row
     */
    Object getXcon(int rowIndex);
}
