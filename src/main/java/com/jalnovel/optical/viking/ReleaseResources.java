package com.jalnovel.optical.viking;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

/**
 * Settings of the release that this client manages.
 */
public class ReleaseResources {
    /**
     * One shared adapter, made when the class is first loaded.
     */
    public static final ResourceBundleAdapter resources = new ResourceBundleAdapter("viking.ReleaseResources");
}
