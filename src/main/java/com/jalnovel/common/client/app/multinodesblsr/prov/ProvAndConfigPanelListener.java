package com.jalnovel.common.client.app.multinodesblsr.prov;

/**
 * Listener for data changed in the Prov and config panel.
 * 
 */
public interface ProvAndConfigPanelListener {

    /**
     * Notifies us that data has changed.
     */
    public void dataChanged();
}
