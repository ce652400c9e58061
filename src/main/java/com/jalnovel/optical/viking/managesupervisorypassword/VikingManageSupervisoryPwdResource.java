/*
 * Holds one shared resource bundle adapter that implementing classes reach by the constant's name.
 */
package com.jalnovel.optical.viking.managesupervisorypassword;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

interface VikingManageSupervisoryPwdResource
{    
	public static final ResourceBundleAdapter vikingSupervisoryPwdBundle = new ResourceBundleAdapter("viking.managesupervisorypwd.ManagesupervisoryPwdResources");    
}
