package com.jalnovel.optical.viking.connections.odu.client;

/**
 * Learns that the end point chosen in an ODU connection end point panel changed.
 */
public interface EndPointPanelListenerForODUConnections {

    /**
     * Carries no end point. The listener reads it from the panel.
     */
    void endPointChanged();
}
