/*
 * Supplies the MIB browser's English display strings as a list resource bundle, keyed by names
 * such as Mib.LoadingMibs; the MibBrowser.mnemonic entry holds a Character rather than a String.
 */
package com.jalnovel.tnui.mibBrowserTool;

import java.util.ListResourceBundle;

/**
 * mib panel related 
 */
public class MIBResources extends ListResourceBundle
{
    /** Array of english strings */
    private static Object[][] contents;

    /*
     * (non-Javadoc)
     *
     * @see java.util.ListResourceBundle#getContents()
     */
    @Override
    protected Object[][] getContents()
    {
        // The table is built on the first call and kept in the static field, so later calls, from
        // this or any other instance, return that same array.
        if (contents == null)
        {
            // STRANS -- start ignore block
            Object[][] translations =
            { { "Mib.LoadingMibs", "Loading MIBs..." }, { "Mib.done", "Done" }, { "Mib.LoadingFailed", "Loading MIBs...Failed" },
                { "Mib.loaddialogtip", "Load MIBs from a network element or file system" },
                { "Mib.loaddialogtitle", "Load MIBs" },
                { "Mib.loaddialoginstr", "Select the source for MIB file loading." },
                { "Mib.loaddialoglocallabel", "Locally available MIB files" },
                { "Mib.loaddialognelabel", "Available network elements" }, { "MibBrowser.mnemonic", new Character('M') },
                { "MibBrowser.menuItem", "MIB Browser" } };
            // STRNAS -- stop ignore block

            contents = translations;
        }
        return contents;
    }
}
