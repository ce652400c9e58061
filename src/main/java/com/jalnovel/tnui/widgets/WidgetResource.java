package com.jalnovel.tnui.widgets;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

/**
 * Provides the resource bundle used by package classes
 * 
 */
public interface WidgetResource {
	/**
	 * One shared adapter serves every class in the package, and it names the bundle class below.
	 */
	public final static ResourceBundleAdapter bundle
		= new ResourceBundleAdapter("com.jalnovel.tnui.widgets.WidgetResources"); 
}
