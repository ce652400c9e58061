package com.jalnovel.optical.viking.connections.photonic.common;

/**
 * The texts, equipment lists and names of the photonic connection screens; the same as those of
 * the photonic connection application that replaced these screens.
 */
public interface PhotonicConnectionResourcesI
        extends com.sellara.optical.viking.photonicconnections.photonicconnection.common.PhotonicConnectionResourcesI {
}
