package com.jalnovel.optical.viking.client.app.layer2Service.util.tb;

import com.jalnovel.optical.metro.genericapps.tablebrowser.TableBrowserView;

/**
 * The view of a layer 2 service browser: the table browser view.
 */
public class DataTableBrowserView extends TableBrowserView {

    private static final long serialVersionUID = 1L;

    public DataTableBrowserView(int refreshLocation) {
        // Only refreshLocation comes from the caller. The other two arguments are always false.
        super(refreshLocation, false, false);
    }
}
