package com.jalnovel.optical.sm.desktop;

/**
 * This interface provides a method for notifying when a service has been
 * completed
 */
public interface ServiceListener {

    /**
     * This is called when the service has completed
     *
     */
    public void complete();
}
