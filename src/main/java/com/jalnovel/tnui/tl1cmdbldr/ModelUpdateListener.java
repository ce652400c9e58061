package com.jalnovel.tnui.tl1cmdbldr;

/**
 * The interface for listeners of model update events.
 *
 */
public interface ModelUpdateListener {
    /**
     * Called to notify the listener that the model has changed.
     *
     */
    void modelUpdated();
}
