package com.jalnovel.tnui.commissioningTool;

import java.util.ListResourceBundle;

/**
 * This is the Commissioning Tool resources class. <br>
 * It extends ListResourceBundle.
 * 
 */
public class CommissioningToolResources extends ListResourceBundle {
    /**
     * The table is static and built lazily. Two threads racing the first call may each build one,
     * which is harmless because the tables are identical.
     */
    private static Object[][]    contents = null;

    /**
     * Returns the resource table, building it on first use.
     */
    @Override
    protected Object[][] getContents() {
        if (contents == null) {
            Object[][] translations = { { "CommissioningTool.Loading", "Loading ..." },
                    { "CommissioningTool.done", "Done" }, { "CommissioningTool.mnemonic", new Character('N') },
                    { "CommissioningTool.menuItem", "Node Setup "},
		    { "CommissioningTool.warning", "Node Setup Application is not supported for current release"},
		    { "CommissioningTool.sshwarning", "Node Setup Application is not supported over ssh"},
		    { "CommissioningTool.restwarning", "Node Setup Application is not supported over REST"} };
            contents = translations;
        }
        return contents;
    }
}
