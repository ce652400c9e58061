/*
 * An EventListener through which objects receive NodalWindowManagerEvents in a single callback
 * method.
 */
package com.jalnovel.optical.nodalmanager.interfaces;

import com.jalnovel.optical.nodalmanager.NodalWindowManagerEvent;

import java.util.EventListener;

public interface NodalWindowManagerListener extends EventListener {
    /**
     * Handles NodalWindowmanagerEvents
     * @param nwme NodalWindowManagerEvent
     */
    void processNodalWindowManagerEvent(NodalWindowManagerEvent nwme);
}
