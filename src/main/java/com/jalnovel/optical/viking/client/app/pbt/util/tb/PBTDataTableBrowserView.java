/*
 * Provides the browser view of the PBT applications, which adds nothing to its superclass and
 * passes the refresh location straight to it.
 */
package com.jalnovel.optical.viking.client.app.pbt.util.tb;

import com.jalnovel.optical.viking.client.app.layer2Service.util.tb.DataTableBrowserView;

/**
 * The view of the PBT browsers.
 */
public class PBTDataTableBrowserView extends DataTableBrowserView {

    private static final long serialVersionUID = 1L;

    public PBTDataTableBrowserView(int refreshLocation) {
        super(refreshLocation);
    }
}
