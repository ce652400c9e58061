package com.jalnovel.tnui.comms;

import java.io.IOException;

/**
 * Implemented by code that must react when a connection is lost. It receives the IOException that
 * caused the drop.
 */
public interface ConnectionDropListener {
    
    /**
     * Notify the instance that the connection has been dropped.
     *
     * @param e - the exception causing the dropped connection
     */    
    void connectionDropped(IOException e);

}
