package com.jalnovel.optical.viking.server.app.comms_setting;

/**
 * The context a comms settings command runs in: it names the listener that gets the outcome, and
 * is handed back with it.
 */
public interface CommandContextI {

    /**
     * Where the outcome goes; the context itself comes back with it.
     */
    DCNCommandListenerI getCommandListener();
}
