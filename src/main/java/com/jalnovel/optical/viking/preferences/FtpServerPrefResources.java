package com.jalnovel.optical.viking.preferences;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * FtpServerPrefResources provides the resources for strings for the FTP server preferences view
 */
public interface FtpServerPrefResources {

    /** the resource bundle for the omePrefBundle */
    public static final ResourceAdapter omePrefBundle =
            new ResourceAdapter("viking.preferences.FtpServerPrefResources",
                    FtpServerPrefResources.class.getClassLoader());
}
