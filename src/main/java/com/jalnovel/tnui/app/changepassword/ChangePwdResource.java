/*
 * Gives each implementing class the shared pwdBundle constant, built from the ChangePwdResources
 * bundle name, for dialog text.
 */
package com.jalnovel.tnui.app.changepassword;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

public interface ChangePwdResource
{
    /** The resource bundle of constants. */
    ResourceBundleAdapter pwdBundle = new ResourceBundleAdapter ("com.jalnovel.tnui.app.changepassword.ChangePwdResources");
}
