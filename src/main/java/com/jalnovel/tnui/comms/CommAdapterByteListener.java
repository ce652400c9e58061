package com.jalnovel.tnui.comms;

/**
 * Receives raw bytes from a reader; only the first length bytes of buffer hold data.
 */
public interface CommAdapterByteListener {
    /**
     * The reader has received a message.
     * @param buffer the bytes from the input source.
     * @param length the number of bytes received.
     */
    void received(byte buffer[], int length);
}
