package com.jalnovel.optical.viking.infoscreen.loginbanner;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The texts of the login banner tab of the node information screen, and the TL1 values of the
 * banner types.
 */
public interface LoginBannerResourceAdapter {

    /**
     * One instance shared by every implementer. Texts come from the bundle
     * infoscreen.loginbanner.general, loaded through this interface's class loader.
     */
    ResourceAdapter resources = new ResourceAdapter("infoscreen.loginbanner.general",
            LoginBannerResourceAdapter.class.getClassLoader());
}
