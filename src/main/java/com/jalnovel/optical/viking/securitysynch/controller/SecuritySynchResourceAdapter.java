package com.jalnovel.optical.viking.securitysynch.controller;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * This adapter provides access to parameterized resources. It's used for the
 * messages associated with elements of this application.
 */
public interface SecuritySynchResourceAdapter {

	/**
	 * Interface constant: shared by every implementing class and created once, using this
	 * interface's class loader.
	 */
	ResourceAdapter securitySynchResourceAdapter = new ResourceAdapter("securitysynch.general",
			SecuritySynchResourceAdapter.class.getClassLoader());
}
