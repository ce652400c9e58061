package com.jalnovel.optical.viking.util;

import java.util.Date;

/**
 * <BR>The EventListenerI interface defines the methods implemented
 * by all Viking objects which respond to events.</BR>
 */
public interface EventListenerI
{
    /**
     * @deprecated Use {@link #eventReceived(String, String, String, Date)} instead.
     */
    @Deprecated
    public void eventReceived(String condType, String condDescr,
    		Date receivedTime);
    
    /**
     * Shelf identifies the reporting shelf; condDescr is matched against completion and failure
     * patterns.
     */
    public void eventReceived(String shelf,String condType, String condDescr,
                              Date receivedTime);
}
