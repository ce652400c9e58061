package com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction;

/**
 * The controller of one screen of the integrated test set of a facility.
 */
public interface ITSControllerI {

    /**
     * The model of the screen; cleanUp releases it and handleRefreshButton reads it again.
     */
    ITSModelI getModel();

    ITSViewI getView();

    /** Reads the data of the screen from the network element again. */
    void handleRefreshButton();

    /** Listens to the widgets of the view. */
    void initListeners();

    /** Stops listening to the widgets of the view. */
    void disconnectListeners();

    /** Stops the screen's timers and releases its model. */
    void cleanUp();
}
