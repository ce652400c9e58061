package com.jalnovel.tnui.comms;

/**
 * Interface definition for components who wish to receive status update events
 * from an initialized protocol.
 */
public interface FileXferStatusListener extends ProtocolStatusListener {

    /**
     * Notify the listener that the transfer is beginning including the name of
     * the file being transferred and the size of that file.
     * @param fileName The name of the file being transferred.
     * @param fileSize The size in bytes of the file.
     */
    void transferBegin(String fileName, long fileSize);

    /**
     * Update the listener with the current file transfer status.
     * @param statusBytes The updated number of bytes that have been transferred.
     */
    void transferStatus(long statusBytes);

    /**
     * Notify this listener that the file transfer has finished successfully.
     */
    void transferDone();

    /**
     * Notify this listener that the file transfer has finished unsuccessfully.
     * @param e the cause of the failure
     */
    void transferFailed(Exception e);

}
