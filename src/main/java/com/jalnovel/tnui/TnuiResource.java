package com.jalnovel.tnui;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

/**
 * This interface is the main resource bundle reference.
 * TnuiResources will be kept here.
 */
public interface TnuiResource
{
    /**
     * Shared by every implementing class as the bundle field, for example through getStringSafely
     * in TnuiController.
     */
    ResourceBundleAdapter bundle      = new ResourceBundleAdapter("com.jalnovel.tnui.TnuiResources");
}
