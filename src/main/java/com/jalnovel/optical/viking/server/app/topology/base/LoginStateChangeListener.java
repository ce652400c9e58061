package com.jalnovel.optical.viking.server.app.topology.base;

import java.util.List;

/**
 * This interface is implemented by classes that need to be notified of 
 * login state changes.
 */
public interface LoginStateChangeListener {
    /**
     * Notify the listener that login state has changed.
     * @param configs a list of Configuration objects with updated configs. 
     *                null indicates all configs to be updated.
     */
    public void loginStateChanged(List configs);
}
