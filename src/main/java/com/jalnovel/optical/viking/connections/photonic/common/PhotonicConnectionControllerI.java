package com.jalnovel.optical.viking.connections.photonic.common;

/**
 * The controller of the photonic connection screens.
 */
public interface PhotonicConnectionControllerI {

    /** Retrieves all the connections of the element. */
    void retrieveAlldata();
}
