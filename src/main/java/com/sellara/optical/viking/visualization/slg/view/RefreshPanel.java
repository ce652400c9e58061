package com.sellara.optical.viking.visualization.slg.view;

import com.jalnovel.common.widgets.JRefreshPanel;

/**
 * The refresh panel of the group views: the common refresh button and last refresh time.
 */
public class RefreshPanel extends JRefreshPanel {

    /**
     * Fixed so the serial form of this subclass, which adds no fields, stays stable.
     */
    private static final long serialVersionUID = 1L;
}
