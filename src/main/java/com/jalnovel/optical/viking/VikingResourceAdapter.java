package com.jalnovel.optical.viking;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

/**
 * Shortcut for resource translations common to this package.
 */
public class VikingResourceAdapter {
    /** Resource bundle adapter. */
    public static ResourceBundleAdapter resources;

    static {
        // Loaded once when the class is first used; every user shares this adapter.
        final String bundleName = "viking.VikingResources";
        resources = new ResourceBundleAdapter(bundleName);
    }

}
