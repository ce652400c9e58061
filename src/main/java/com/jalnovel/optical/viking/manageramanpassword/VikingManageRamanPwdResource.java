package com.jalnovel.optical.viking.manageramanpassword;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

/**
 * Definition of constants used in this package.
 */
interface VikingManageRamanPwdResource
{
    /**
     * Defines the resource bundle for all internationalized strings in this
     * application.
     */
    ResourceBundleAdapter vikingRamanPwdBundle = new ResourceBundleAdapter(
        "viking.manageramanpwd.ManageRamanPwdResources");
}
