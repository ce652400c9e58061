package com.jalnovel.optical.viking.slprovisioning.view;

import com.jalnovel.common.widgets.JRefreshPanel;

/**
 * A tab of the shelf licensing application.
 */
public interface ShelfLicensingViewI {

    /**
     * Shows when the data was retrieved and offers the refresh action.
     */
    JRefreshPanel getRefreshPanel();

    /** Releases what the view holds; the view is not shown again. */
    void dispose();
}
