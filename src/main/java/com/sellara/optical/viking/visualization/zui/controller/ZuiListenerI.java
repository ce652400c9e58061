package com.sellara.optical.viking.visualization.zui.controller;

import com.sellara.optical.viking.visualization.zui.data.ZuiEvent;

/**
 * Receives the events of the zoomable user interface once registered with its event services.
 */
public interface ZuiListenerI {

    /**
     * Called with each event while the listener stays registered.
     */
    void eventOccured(ZuiEvent event);
}
