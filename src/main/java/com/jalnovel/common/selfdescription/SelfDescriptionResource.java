package com.jalnovel.common.selfdescription;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * An interface to store constants for localization of strings.
 *
 */
public interface SelfDescriptionResource
{
	/**
	 * Shared bundle for this package, loaded through this interface's class loader so the resource
	 * class is found alongside it.
	 */
	public final ResourceAdapter	sdbundle =
		new ResourceAdapter(
			"com.jalnovel.common.selfdescription.SelfDescriptionResources",
			SelfDescriptionResource.class.getClassLoader());

}
