package com.jalnovel.tnui.app;

/**
 * Told whenever a product is added to or removed from the routing info model.
 */
public interface RoutingInfoModelObserver {

    /**
     * Indicates that a <code>ProductI</code> was added or removed
     * from the <code>RoutingInfoModel</code>
     */
    public void routingInfoModelProductChange();
    
}
