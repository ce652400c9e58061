/*
 * Shares one adapter over the login resource bundle with every implementing type.
 */
package com.jalnovel.tnui.login;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

public interface LoginResource 
{
    public static final ResourceBundleAdapter bundle =
           new ResourceBundleAdapter("com.jalnovel.tnui.login.LoginResources");
}
