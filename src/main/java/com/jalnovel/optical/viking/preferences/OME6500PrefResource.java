/*
 * Declares two shared resource bundles, both loaded through this interface's class loader;
 * implementing panels read their labels from the first and the default time zone setting from the
 * second.
 */
package com.jalnovel.optical.viking.preferences;

import com.jalnovel.common.widgets.ResourceAdapter;

public interface OME6500PrefResource {

    public static final ResourceAdapter omePrefBundle = new ResourceAdapter(
            "viking.preferences.OME6500PrefResources", OME6500PrefResource.class.getClassLoader());

    public static final ResourceAdapter omePrefBundleRelSpec = new ResourceAdapter(
            "viking.preferences.RelSpecPrefResources",
            OME6500PrefResource.class.getClassLoader());
}
