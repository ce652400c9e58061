/*
 * Supplies one shared resource adapter that implementing preference panels read their labels and
 * titles from.
 */
package com.jalnovel.optical.viking.preferences;

import com.jalnovel.common.widgets.ResourceAdapter;

// Construct the resource bundle
public interface MismatchPrefResource {

	/**
	 * Interface fields are implicitly static and final, so this adapter is created once when the
	 * interface is initialized.
	 */
	final static ResourceAdapter omePrefBundle = new ResourceAdapter(
			"viking.preferences.MismatchPrefResources", MismatchPrefResource.class.getClassLoader()); //$NO-FB
}
