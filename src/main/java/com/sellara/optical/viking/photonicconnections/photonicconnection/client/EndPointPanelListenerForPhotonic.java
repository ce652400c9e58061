package com.sellara.optical.viking.photonicconnections.photonicconnection.client;

/**
 * Hears that the user changed the end point chosen in an end point panel of a photonic
 * connection dialog.
 */
public interface EndPointPanelListenerForPhotonic {

    /**
     * The equipment, facility or wavelength chosen in the panel changed.
     */
    void endPointChanged();
}
