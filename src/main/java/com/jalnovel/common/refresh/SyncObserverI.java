/*
 * Receives SharedModel data change and sync events, and subscribes itself to the given models.
 */
package com.jalnovel.common.refresh;

import com.jalnovel.tnui.product.SharedModel;

public interface SyncObserverI {
    public void dataChanged(SharedModel model, Object data) ;
    public void dataSynched(SharedModel model, Object data);
    public void registerForModelEvents(Object[] models);
}
