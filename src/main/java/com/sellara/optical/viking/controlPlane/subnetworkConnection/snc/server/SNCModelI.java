package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server;

/**
 * The model of the SNCs of a network element.
 */
public interface SNCModelI {

    /** Retrieves the SNCs of every shelf with OSRP. */
    void populateSNCModel();
}
