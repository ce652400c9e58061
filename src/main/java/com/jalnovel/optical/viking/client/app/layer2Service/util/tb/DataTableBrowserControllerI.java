package com.jalnovel.optical.viking.client.app.layer2Service.util.tb;

import com.jalnovel.optical.metro.genericapps.tablebrowser.TableBrowserControllerI;

import javax.swing.Action;

/**
 * What a layer 2 service browser shows: a table browser controller without a partial refresh.
 */
public interface DataTableBrowserControllerI extends TableBrowserControllerI {

    /**
     * Null means no partial refresh. Implementors get this unless they override it.
     */
    default Action getPartialRefreshAction() {
        return null;
    }
}
