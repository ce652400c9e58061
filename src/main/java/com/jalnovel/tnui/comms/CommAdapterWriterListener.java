package com.jalnovel.tnui.comms;

/**
 * Notified after a message has gone out on the output.
 */
public interface CommAdapterWriterListener {
    /**
     * A message has been written.
     * @param message the message written to the output.
     */
    void written(String message);
}
