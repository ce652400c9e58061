package com.sellara.optical.viking.sync.tl1;

/**
 * Receives the reply of a synchronization TL1 command whose parsed data has no fixed type.
 */
public interface SyncTL1CommandListener extends TL1CommandListener<Object> {
}
