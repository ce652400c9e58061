package com.jalnovel.tnui.app.inventoryview;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

/**
 * Interface to provide a standard place to access localization resources.
 */
public interface InventoryViewAdapter {
    /**
     * One bundle is shared by every implementor. getStringSafely is used for labels, and plain
     * getString for tooltips and the unknown text.
     */
    public static final ResourceBundleAdapter invBundle = new ResourceBundleAdapter(
            "com.jalnovel.tnui.app.inventoryview.InventoryViewResources"); // NLS_SKIP
}
