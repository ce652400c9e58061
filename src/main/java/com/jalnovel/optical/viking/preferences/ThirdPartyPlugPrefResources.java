/*
 * Holds the resource bundle adapter that ThirdPartyPlugPrefPanel reads its texts from, loaded
 * through this interface's class loader.
 */
package com.jalnovel.optical.viking.preferences;

import com.jalnovel.common.widgets.ResourceAdapter;

public interface ThirdPartyPlugPrefResources {
	ResourceAdapter omePrefBundle = new ResourceAdapter("viking.preferences.ThirdPartyPlugPrefResources",
			ThirdPartyPlugPrefResources.class.getClassLoader());
	
}
