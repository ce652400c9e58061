package com.jalnovel.optical.viking.connections.photonic.client;

/**
 * Hears that the user changed the payload (wavelength) chosen in the payload panel of a photonic
 * connection end point.
 */
public interface PayloadPanelListenerPhotonicConn {

    /**
     * @param selectedValues the values chosen, one per label of the payload
     */
    void selectionChanged(Object[] selectedValues);
}
