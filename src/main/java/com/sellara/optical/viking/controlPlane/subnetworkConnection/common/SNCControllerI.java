package com.sellara.optical.viking.controlPlane.subnetworkConnection.common;

/**
 * The controller of one tab of the subnetwork connection application.
 */
public interface SNCControllerI {

    void start();

    void stop();

    /**
     * Redraws the tab for the selected shelf.
     */
    void updateView();

    void populateFilter();

    void processRetriveButtonAction();

    /**
     * Selects the connection the application was opened for.
     */
    void selectContextSNC();

    /** Releases the tab's dialogs and model listeners. */
    void disconnect();
}
