/*
 * Supplies the English strings that FindDialog reads through FindDialogResource's adapter, keyed
 * by names such as FindDialog.title and FindDialog.ok. The key table is built on the first
 * getContents call and kept in a static field, so every instance of the bundle shares one array.
 */
package com.jalnovel.tnui.app;

import java.util.ListResourceBundle;

public class FindDialogResources extends ListResourceBundle {
    private static Object[][] contents;

    protected Object[][] getContents() {
        // ListResourceBundle reads this array to fill its lookup table; later calls return the
        // cached array.
        if (contents == null) {
            Object[][] translations = {
                    { "FindDialog.title", "Find Node" },
                    { "FindDialog.graphic", "sellara_find_dialog_logo.gif" },
                    { "Visible Nodes:", "Visible Nodes:" },
                    { "FindDialog.ok", "OK" },
                    { "FindDialog.cancel", "Cancel"},
                    { "FindDialog.help", "Help" },
                    { "FindDialog.refresh", "Refresh" },
                    { "FindDialog.ID", "ID" },
                    { "FindDialog.Shelf", "Shelf" },
                    { "FindDialog.Name", "Name" },
                    { "FindDialog.Type", "Type" },
                    { "FindDialog.Supported", "Supported" },
                    { "FindDialog.Comment", "Additional Information" },
                    { "FindDialog.Address", "Network Address" },
                    { "FindDialog.supported.yes", "Yes" },
                    { "FindDialog.supported.no", "No" },
                    { "FindDialog.unknown", "Unknown" },
                    { "FindDialog.supported.available", "No" },
                    { "FindDialog.RefreshTitle", "Routing Table Refresh" },
                    { "FindDialog.RefreshReason",
                            "Retrieving routing information..." },
                    { "FindDialog.ErrorTitle", "Refresh Error" },
                    { "RoutingInfo.retrieveError",
                            "Retrieval failed.\n\nThere are no nodes logged in." }
            };

            contents = translations;
        }
        return contents;
    }
}
