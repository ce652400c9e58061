/*
 * Loads the consolidated-alarms resource bundle once, at class initialization, into a static field
 * shared by all callers.
 */
package com.jalnovel.tnui.app.consolidatedalarms;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

public class ConsolidatedAlarmsAdapter {

	public static ResourceBundleAdapter resources;

	static {
		String baseName = "com.jalnovel.tnui.app.consolidatedalarms.AlarmsResources";
		resources = new ResourceBundleAdapter(baseName);
	}
}
