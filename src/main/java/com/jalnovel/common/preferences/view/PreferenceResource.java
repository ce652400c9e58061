package com.jalnovel.common.preferences.view;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * Gives the classes that implement it access to the shared prefBundle constant.
 */
public interface PreferenceResource {

	/**
	 * Common resource bundle for the user interface strings of the preferences view package.
	 */
	public static final ResourceAdapter prefBundle = new ResourceAdapter(
	        "com.jalnovel.common.preferences.view.PreferenceResources",
	        PreferenceResources.class.getClassLoader());
	
}
