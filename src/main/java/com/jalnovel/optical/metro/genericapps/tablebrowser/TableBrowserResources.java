package com.jalnovel.optical.metro.genericapps.tablebrowser;

import java.util.ListResourceBundle;

/**
 * This class is responsible for resources required by the table browser package
 */
public class TableBrowserResources extends ListResourceBundle {
    /**
     * Built on the first call and then shared by every instance of this bundle.
     */
    private static Object[][] contents;

    protected Object[][] getContents() {
        if (contents == null) {
            Object[][] translations = {
                // Title of the managed element
                {"cnxt.base.title", ""},
                
                // The filter button label in the button bar
                {"cnxt.default.bb.filter", "Show "},
                
                // Standard button labels for <ADD>, <EDIT>, <DELETE>, and
                // <PROPERTIES>:
                {"cnxt.add",                "Add..." },
                {"cnxt.edit",               "Edit..." },
                {"cnxt.delete",             "Delete" },
                {"cnxt.default.bb.properties","Details" }
            };
            contents = translations;
        }
        return contents;
    }
}
