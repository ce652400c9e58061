package com.jalnovel.tnui.comms;

/**
 * Base interface for status updates from a file transfer protocol.
 */
public interface ProtocolStatusListener {

    /**
     * Notify the listener that the transfer has stopped.
     */
    void protocolStopped();

    /**
     * Notify the listener that the transfer has finished normally.
     */
    void protocolDone();

}
