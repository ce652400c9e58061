package com.jalnovel.optical.viking.synchronization;

/**
 * Hears of the end of each synchronization command the sync model runs.
 */
public interface SyncCmdListener {

    /**
     * @param cmdID the id the command was started with
     * @param isSuccess whether the command completed without error
     */
    void syncCmdComplete(int cmdID, boolean isSuccess);
}
