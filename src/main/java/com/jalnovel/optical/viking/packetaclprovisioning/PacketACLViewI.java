package com.jalnovel.optical.viking.packetaclprovisioning;

import com.jalnovel.common.widgets.JRefreshPanel;

/**
 * A tab's view, which exposes its refresh panel and is disposed when the application disconnects.
 */
public interface PacketACLViewI {

    /**
     * Returns the refresh panel.
     * 
     * @return JRefreshPanel
     */
    JRefreshPanel getRefreshPanel();

    /**
     * dispose.
     */
    void dispose();
}
