package com.jalnovel.optical.viking.client.app.comms_setting.usb_mount;

/**
 * One abstract method, so a lambda can be passed as the listener.
 */
@FunctionalInterface
public interface DataChangeListenerI {
    // method to be called when data changes in the Model class
    public void update();
}
