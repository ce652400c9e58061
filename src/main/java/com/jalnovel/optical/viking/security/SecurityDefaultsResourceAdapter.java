package com.jalnovel.optical.viking.security;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

/**
 * The name is not very self-evident, but the point of this interface is basically to
 * make a ResourceBundle in-context, w/o any silly qualifiers in calls to bundle thereafter.
 *
 */
public interface SecurityDefaultsResourceAdapter {
	/**
	 * Interface constant, so every implementing class can write bundle directly; created once when
	 * the interface is initialised.
	 */
	static ResourceBundleAdapter bundle = new ResourceBundleAdapter("viking.security.SecurityDefaultsResources");
}
