package com.sellara.optical.viking.visualization.zui.controller;

/**
 * Registers the listeners that receive the events of the zoomable user interface.
 */
public interface ZuiEventServicesI {

    /**
     * Once registered, the listener receives each event through eventOccured.
     */
    void register(ZuiListenerI listener);

    void deregister(ZuiListenerI listener);
}
