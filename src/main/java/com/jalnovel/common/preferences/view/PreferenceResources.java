/*
 * Supplies the English strings for the preferences view package as a ListResourceBundle, building
 * the key/value array on the first getContents call and caching it in a static field shared by
 * every instance.
 */
package com.jalnovel.common.preferences.view;

import java.util.ListResourceBundle;

/**
 * The English resource properties file.
 * 
 */
public class PreferenceResources extends ListResourceBundle {

	/** Array of key/value pairs. */
	private static Object[][] contents = null;

	@Override
	protected Object[][] getContents() {
		if (contents == null) {
			// The error format takes the view title as {0} and the error message as {1}, as
			// PreferenceResult passes them.
			Object[][] resources = { {"pref.dialog.title", "Preferences"},
			        {"pref.dialog.button.defaults", "Set Defaults"},

			        {"pref.errDialog.title", "Preference Edit Error"},
			        {"pref.result.err.start", "Preferences could not be saved for:\n"},
			        {"pref.result.err.format", "{0} :\n{1}"},
			        {"pref.result.err.unknown", "Unknown error."},
			        {"pref.result.err.unknownView", "Unknown view"},
			        
			        {"pref.dialog.appliedformat", "Applied changes to this preference data will take affect {0}."},
			        
			        {"pref.dialog.applied.immediately", "immediately"},
			        {"pref.dialog.applied.readOnly", "\n\nPreferences are READ ONLY."}
			    };

			// Later calls skip the build and return this same array.
			contents = resources;
		}

		return contents;
	}
}
