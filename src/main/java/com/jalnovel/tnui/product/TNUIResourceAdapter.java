package com.jalnovel.tnui.product;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

/**
 * Provides the shared resource bundle adapter.
 */
public interface TNUIResourceAdapter
{
	/** the resource bundle adapter class */
	public static ResourceBundleAdapter
	bundle = new ResourceBundleAdapter("com.jalnovel.tnui.product.TNUIResource");
}
