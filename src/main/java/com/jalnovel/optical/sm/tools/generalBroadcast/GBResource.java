package com.jalnovel.optical.sm.tools.generalBroadcast;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

/**
 * This interface defines the common Resource access to all the general broadcast classes
 */
public interface GBResource {

	/** the mini common resource bundle */
	public final static ResourceBundleAdapter gbResources = new ResourceBundleAdapter("com.jalnovel.optical.sm.tools.generalBroadcast.GBResources");

}
