package com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction;

import java.util.Date;

/**
 * The model of one screen of the integrated test set of a facility.
 */
public interface ITSModelI {

    /** When the data of the screen was last read from the network element. */
    Date getRefreshTime();

    /** Releases what the model holds. */
    void dispose();
}
