package com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction;

/**
 * The model of one screen of the integrated test set of a facility.
 */
public interface ITSModelI {

    /** Releases what the model holds. */
    void dispose();
}
