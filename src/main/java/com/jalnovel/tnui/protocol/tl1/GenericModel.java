package com.jalnovel.tnui.protocol.tl1;

/**
 * Interface defining the methods to implement by an object
 * to be able to account for the reply to a TL1 command.
 */
public interface GenericModel {

    /**
     * Invoked before the reply lines of the command executed by
     * GenericCommand are handed over.
     * @param tqa the date and time of the response.
     */
    void initialProcessing(final String tqa);
    
    /**
     * Handles one line of the reply.
     * @param buff is the reply line to handle.
     */
    void handleResponse(final TL1Line buff);
    
    /** Called after all reply lines were handled, telling whether the response is complete. */
    void finalProcessing(final boolean complete);

    /** Called when the GenericCommand times out. */
    void timedOut();
    
    /** Called with an error message when the command failed to execute. */
    void failed(final String message);
    
    /** Called when the GenericCommand is flow controlled. */
    void flowControl();

} // end of com.jalnovel.tnui.protocol.tl1.GenericModel
