package com.jalnovel.optical.viking.util;

/**
 * Told, on the Swing event thread, how a TL1 command sent through a TL1Model ended.
 */
public interface TL1CommandListener
{
    /**
     * Called once for a command that completes or fails; a cancelled command is not reported.
     */
    void handleTL1Complete(TL1CommandResult result);
}
