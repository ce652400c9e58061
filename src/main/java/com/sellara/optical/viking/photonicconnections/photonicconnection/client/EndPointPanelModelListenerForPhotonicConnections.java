package com.sellara.optical.viking.photonicconnections.photonicconnection.client;

/**
 * Told when the choices of an end point panel model change.
 */
public interface EndPointPanelModelListenerForPhotonicConnections {

    /**
     * Called after the card, facility or wavelength choices of the model change.
     */
    void endPointPanelModelChanged();
}
