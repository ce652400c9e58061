package com.jalnovel.optical.viking.preferences;

import com.jalnovel.tnui.app.Context;

/**
 * Static access to the saved shelf order, so other code can read it without a panel instance.
 */
public class VisualizationPrefUtilities {

	private VisualizationPrefUtilities(){
		
	}
	
	public static String getBayLayout(){
		// The value is read from the preferences on every call, so a later save through the
		// panel is seen here.
		String layout =  Context.getPreferencesServices()
				.getProperty(VisualizationPrefPanel.SHELF_ORDER_PREF,VisualizationPrefPanel.SHELF_ORDER_DISPLAY_KEY + ".selectedItem");
		// When nothing is stored, this returns the key name itself rather than TOP_DOWN or
		// BOTTOM_UP.
		return layout == null ? VisualizationPrefPanel.SHELF_ORDER_DISPLAY_KEY : layout;
	}
	
}
