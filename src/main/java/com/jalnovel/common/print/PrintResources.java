/*
 * Supplies the print strings by key; page labels join Print.Page, the page number, Print.Of and
 * the total.
 */
package com.jalnovel.common.print;

import java.util.ListResourceBundle;

public class PrintResources extends ListResourceBundle
{
    private static Object[][] contents = null;
    
    protected Object[][] getContents()
    {
        // Builds the table on first call and reuses the static copy afterwards.
        if (contents == null)
        {
            Object[][] resources = new Object[][] { { "Print.Page", "Page " },
                    { "Print.Of", " of " },
                    { "Print.ErrorMsg", "Printing Error" },
                    { "Print.ErrorPrintingMsg",
                            "There is no table data to print." } };
            contents = resources;
        }
        return contents;
    }
}
