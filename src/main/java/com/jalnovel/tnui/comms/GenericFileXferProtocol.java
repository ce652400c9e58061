package com.jalnovel.tnui.comms;

import java.io.File;

/**
 * The generic protocol class for OSS file transfer protocols. Subclasses
 * implement sending single or multiple files and aborting a transfer.
 */
public abstract class GenericFileXferProtocol implements ProtocolSwitch {

    /**
     * Send the specified file to the target system.
     */
    public abstract void send(String filename)
            throws FileTransferException;

    /**
     * Send the specified file to the target system.
     */
    public abstract void send(File file)
            throws FileTransferException;

    /**
     * Send the specified files to the target system.
     */
    public abstract void send(String[] filenames)
            throws FileTransferException;

    /**
     * Send the specified files to the target system.
     */
    public abstract void send(File[] files)
            throws FileTransferException;


    /**
     * Abort the started file transfer.
     */
    public abstract void abort() throws FileTransferException;

}
