package com.jalnovel.tnui.common.eventSystem;

/**
 * Contract for pulling events instead of receiving callbacks.
 */
public interface PullSupplierI {
    /**
     * Pull event, waits if there are no events available.
     * 
     * @return the next event
     */
    public Object pull();

    /**
     * Sets which events this pull supplier returns.
     * 
     * @param filter
     * @param scope
     */
    public void setEventFilter(Class filter, boolean scope);

    /**
     * Removes this pull supplier totally, clear the reference to it you have. Don't try and use it again
     * unless you call setEventFilter again.
     */

    public void destroy();
}
