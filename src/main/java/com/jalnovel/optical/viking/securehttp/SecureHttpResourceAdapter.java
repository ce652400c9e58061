/*
 * Holds the one shared bundle for secure HTTP messages and expected certificate subject values.
 */
package com.jalnovel.optical.viking.securehttp;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

/**
 * ResourceBundle for SecureHTTP fields
 * 
 */
public interface SecureHttpResourceAdapter {

	/**
	 * As an interface field this is implicitly public static final, so implementers read it
	 * unqualified.
	 */
	static ResourceBundleAdapter bundle = new ResourceBundleAdapter(
			"viking.securehttp.securehttp");

}
