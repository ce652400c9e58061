package com.jalnovel.tnui.comms;

/**
 * Receives incoming data as text rather than raw bytes.
 */
public interface CommAdapterListener {
    /**
     * The reader has received a message.
     * @param message the message from the input source.
     */
    void received(String message);
}
