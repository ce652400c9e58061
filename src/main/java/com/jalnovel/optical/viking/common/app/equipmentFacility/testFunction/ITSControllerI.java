package com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction;

/**
 * The controller of one screen of the integrated test set of a facility.
 */
public interface ITSControllerI {

    ITSModelI getModel();

    ITSViewI getView();

    /** Stops the screen's timers and releases its model. */
    void cleanUp();
}
