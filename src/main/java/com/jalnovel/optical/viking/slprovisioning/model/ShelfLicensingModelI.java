package com.jalnovel.optical.viking.slprovisioning.model;

import java.util.Date;

/**
 * A model of the shelf licensing application.
 */
public interface ShelfLicensingModelI {

    /** @return when the data of the model was retrieved, or null */
    Date getTimeStamp();

    /**
     * Releases the model; the controller drops its reference after calling it.
     */
    void dispose();
}
