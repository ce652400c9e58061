/*
 * Shares one resource bundle adapter, built on viking.util.UtilResources, as an interface
 * constant.
 */
package com.jalnovel.optical.viking.util;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

public interface UtilResource {

    public static final ResourceBundleAdapter utilBundle = new ResourceBundleAdapter("viking.util.UtilResources");
}
