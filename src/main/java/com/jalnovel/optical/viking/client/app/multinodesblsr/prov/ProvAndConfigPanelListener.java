package com.jalnovel.optical.viking.client.app.multinodesblsr.prov;

/**
 * This interface acts as a listener to changes in the Provisioning and Config
 * panels.
 *
 * Necessary, for instance, when the data in provisioning and configuration data
 * changes because the user selected another NE.
 *
 * Currently, just a simple interface with no data passed because
 * individual listeners are responsible for querying all the data they need from
 * the panel directly.
 */
public interface ProvAndConfigPanelListener {

    /**
     * Called by ProvAndConfigPanel when data has been updated
     */
    public void dataChanged();
}
