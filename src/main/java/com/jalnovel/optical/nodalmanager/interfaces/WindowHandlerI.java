package com.jalnovel.optical.nodalmanager.interfaces;

/**
 * A window handler that is itself a listener and also relays events to the listeners it holds.
 */
public interface WindowHandlerI extends NodalWindowManagerListener {

    /**
     * Adds a NodalWindowManagerListener.
     * @param l NodalWindowManagerListener
     */
    void addNodalWindowManagerListener(NodalWindowManagerListener l);

    /**
     * Removes a NodalWindowManagerListener.
     * @param l NodalWindowManagerListener
     */
    void removeNodalWindowManagerListener(NodalWindowManagerListener l);
}
