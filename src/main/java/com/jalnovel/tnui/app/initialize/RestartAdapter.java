/*
 * Loads the restart resource bundle once, when the class initializes, and shares it through a
 * static field.
 */
package com.jalnovel.tnui.app.initialize;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

public class RestartAdapter
{
	public static ResourceBundleAdapter resources;

	static
	{
		String baseName = "com.jalnovel.tnui.app.initialize.RestartResources";
		resources = new ResourceBundleAdapter(baseName);
	}
}
