package com.jalnovel.tnui.app.alarms;

import java.util.EventListener;

/*
 * Listener for node events
 */

public interface NodeListener extends EventListener {
    /*
     * Called when node is registered
     */
    public void nodeAdded();

    /*
     * Called when node is deregistered
     */
    public void nodeRemoved();
}
