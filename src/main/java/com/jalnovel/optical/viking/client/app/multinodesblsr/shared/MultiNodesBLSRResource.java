package com.jalnovel.optical.viking.client.app.multinodesblsr.shared;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

/**
 * Defines the common resource bundle for the user interface objects of this package.
 */
public interface MultiNodesBLSRResource {
	/**
	 * Resource bundle property file for MultiNodesBLSRResource class
	 */
	static ResourceBundleAdapter bundle = new ResourceBundleAdapter(
			"viking.client.app.multinodesblsr.shared.MultiNodesBLSRResources");
}
