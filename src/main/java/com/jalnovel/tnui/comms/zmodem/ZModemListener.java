package com.jalnovel.tnui.comms.zmodem;

/**
 * Follows the files of a ZModem transfer.
 */
public interface ZModemListener
{
    void transferBegin(String fileName, long fileSize);

    void transferData(long currentBytes);

    void transferDone();

    /**
     * A failed transfer still ends with protocolDone.
     */
    void transferFailed(Exception e);

    /** The protocol has ended, after the transfer or its failure. */
    void protocolDone();
}
