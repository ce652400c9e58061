package com.jalnovel.optical.viking.client.app.comms_setting.ospfv3_router;

/**
 * Told that the OSPFv3 router data changed.
 */
@FunctionalInterface
public interface OSPFV3DataChangeListenerI {

    /**
     * This takes no arguments, so a listener reads the new data from its own source.
     */
    void update();
}
