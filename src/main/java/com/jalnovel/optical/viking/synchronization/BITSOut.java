package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.optical.viking.util.Constant;

/**
 * A BITS output: its timing references and its signal settings as the node reports them.
 */
public class BITSOut extends TimingReference {

    /**
     * The four references come from TimingReference. SyncView shows them apart from these formats.
     */
    protected Constant signalFormat;
    protected Constant frameFormat;
    protected Constant san;
    protected Constant impedance;
    protected Constant threshold;
    protected Constant equalization;
}
