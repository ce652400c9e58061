package com.jalnovel.optical.viking.preferences;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * BayIDPrefResource provides the resources for strings for the BayID preferences view
 */
public interface BayIDPrefResource {

    /** the resource bundle for the omePrefBundle */
    public static final ResourceAdapter omePrefBundle =
            new ResourceAdapter("viking.preferences.BayIDPrefResources", BayIDPrefResource.class.getClassLoader());

    //setting BayID/ShelfName default preference
    public static final ResourceAdapter omePrefBundleRelSpec =
            new ResourceAdapter("viking.preferences.RelSpecPrefResources", BayIDPrefResource.class.getClassLoader());

}
