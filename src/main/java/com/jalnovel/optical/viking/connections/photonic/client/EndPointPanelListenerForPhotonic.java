package com.jalnovel.optical.viking.connections.photonic.client;

/**
 * Hears that the user changed the end point chosen in an end point panel of a photonic
 * connection dialog. It is the same listener as the one of the photonic connections of the
 * sellara views, so a listener of either kind can be handed to their panels.
 */
public interface EndPointPanelListenerForPhotonic
        extends com.sellara.optical.viking.photonicconnections.photonicconnection.client.EndPointPanelListenerForPhotonic {
}
