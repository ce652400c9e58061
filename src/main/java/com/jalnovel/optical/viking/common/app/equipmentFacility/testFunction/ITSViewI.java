package com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction;

/**
 * The view of one screen of the integrated test set of a facility.
 */
public interface ITSViewI {
}
