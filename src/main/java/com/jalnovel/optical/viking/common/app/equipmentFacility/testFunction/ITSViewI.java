package com.jalnovel.optical.viking.common.app.equipmentFacility.testFunction;

import com.jalnovel.common.widgets.JRefreshPanel;

/**
 * The view of one screen of the integrated test set of a facility.
 */
public interface ITSViewI {

    /** The panel that shows when the screen was last read from the network element. */
    JRefreshPanel getRefreshPanel();
}
