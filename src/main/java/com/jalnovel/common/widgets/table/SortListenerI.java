package com.jalnovel.common.widgets.table;

import java.util.EventListener;

/**
 * Implemented by components that wish to be notified about state changes in a
 * sort button.
 * 
 */
public interface SortListenerI extends EventListener {
    // Abstract Methods
    // ------------------------------------------------------------

    /**
     * This method is invoked on the component when a sort button is pressed and
     * its state changed.
     * 
     * @param evt
     *            The sort event.
     */
    public void sortStateChanged(SortEvent evt);
}
