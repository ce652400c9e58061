package com.jalnovel.optical.viking.client.app.comms_setting.common;

/**
 * Told by a communications settings table model that its data changed, for example through an
 * autonomous database change report.
 */
public interface AODataListenerI {

    /**
     * Called without a shelf number; each listener shows the rows of its own shelf.
     */
    void updateView();
}
