package com.jalnovel.tnui.comms;

/**
 * A general exception for general File Transfer problems. The error message
 * key passed in the constructor and is used for associating a resource error
 * message with the key.
 */
public class FileTransferException extends Exception {

    /**
     * A constructor that interprets the error message key.
     * @param errorMessageKey the resource error message key
     */
    public FileTransferException(String errorMessageKey) {
        // The key is turned into its resource text here, so getMessage returns the message itself
        // rather than the key.
        super(CommsResources.getAdapter().getStringSafely(errorMessageKey));
    }

}
