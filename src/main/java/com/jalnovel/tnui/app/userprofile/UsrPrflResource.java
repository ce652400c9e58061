package com.jalnovel.tnui.app.userprofile;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

/**
 * The texts of the user profile dialogs.
 */
public interface UsrPrflResource
{
    /**
     * Being an interface constant, this one adapter is shared by every implementing class.
     */
    ResourceBundleAdapter usrPrflResources =
        new ResourceBundleAdapter("com.jalnovel.tnui.app.userprofile.UsrPrflResources");
}
