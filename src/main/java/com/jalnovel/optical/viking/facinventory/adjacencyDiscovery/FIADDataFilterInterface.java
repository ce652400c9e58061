package com.jalnovel.optical.viking.facinventory.adjacencyDiscovery;

/**
 * A selection of adjacency discovery records.
 */
public interface FIADDataFilterInterface {

    /**
     * True keeps the record in the selection.
     */
    boolean accept(AdjacencyDiscoveryData data);
}
