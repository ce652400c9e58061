/*
 * Gives every implementing class, such as the password controller and its TL1 command, one shared
 * localized-text bundle.
 */
package com.jalnovel.optical.viking.changepassword;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

interface VikingChangePwdResource
{
	/**
	 * As an interface field it is implicitly public, static and final, created once for all
	 * implementers.
	 */
	static final ResourceBundleAdapter vikingPwdBundle =
        new ResourceBundleAdapter( "viking.changepassword.VikingChangePwdResources" ); //$NON-NLS-1$

}
