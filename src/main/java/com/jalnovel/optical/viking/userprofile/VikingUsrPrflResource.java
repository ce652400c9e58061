package com.jalnovel.optical.viking.userprofile;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

/**
 * The texts of the user profile screens, and the TL1 values of the settings they send.
 */
public interface VikingUsrPrflResource {

    /**
     * Shared by every class that implements this interface. It is built when the interface is
     * first initialised.
     */
    ResourceBundleAdapter vikingUsrPrflResources =
        new ResourceBundleAdapter("com.jalnovel.optical.viking.userprofile.VikingUsrPrflResources");
}
