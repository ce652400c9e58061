package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.optical.viking.util.Constant;

/**
 * A BITS input and its signal settings as the node reports them.
 */
public class BITSIn {

    /**
     * Filled within the package. SyncView shows a null field as empty text.
     */
    protected Constant signalFormat;
    protected Constant frameFormat;
    protected Constant lineCode;
    protected Constant san;
    protected Constant impedance;
    protected Constant dusOverride;
}
