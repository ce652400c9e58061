package com.sellara.optical.viking.util;

import com.sellara.optical.viking.photonics.common.OTSParamResource;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.FilterDocument;
import com.jalnovel.optical.equipment.PropertiesI;

import java.util.MissingResourceException;

/**
 * Static helpers shared by the UI. BIDIRECTIONAL_CARD_TYPES is public and not final, so any caller
 * can replace or edit the array; "XLA" appears twice, so a count of entries is not a count of
 * distinct types.
 */
public class CommonUtils {

	/**
	 * The Bi directional cards supported in Viking UI
	 */
	public static String[] BIDIRECTIONAL_CARD_TYPES = { "BS", "OMDF4",
			"OMDF8", "CMD4", "CMD8", "CCMD12", "CMD44", "OMX", "OMD", "CMDA",
			"LIM", "WSSOPM", "WSS", "BMD", "SMD", "OSCF", "OSC", "SRA", "SAM",
			"ESAM", "GMD", "XLA", "XLA", "CCMD8X16", "GMD10", "OBB","OBMD8" };

	/**
	 * special characters.
	 */
	public static final char[] SPECIAL_CHARS = { '\\', '"', ':', ';', '&', '>',
			'<', ',', '(', ')', '!', '^', '`', '~', '@', '*', '/', '{', '}',
			'+', '=', '|', '[', ']', '$', '#', '_', '?',
			39 };

	/**
	 * Creates a ResourceAdapter for the given properties file, or an empty
	 * one if the file cannot be found.
	 * 
	 * @param resName
	 *            the properties file name
	 * @return the resource adapter
	 */
	public static ResourceAdapter createPropertiesResource(String resName) {
		// A missing bundle never propagates: it is logged and an empty adapter comes back, so
		// callers always get a non-null adapter.
		try {
			return new ResourceAdapter(resName,
					CommonUtils.class.getClassLoader());
		} catch (MissingResourceException mre) {

			System.err.println(CommonUtils.class + 
					" Unable to find " + resName + ".properties in localize.jar");
			return new ResourceAdapter();
		}
	}

	/**
	 * check whether the OTS object is derived or not.
	 * 
	 * @param otsProps
	 *            the OTS properties
	 * @return true if the slot configuration mode is derived
	 */
	public static boolean isDerivedOts(PropertiesI otsProps) {
		// A missing SLOTCFGMODE is treated as not derived rather than failing, so null-safe
		// callers need no extra check.
		final Object cfgTypeObj = otsProps.getPropertyValue("SLOTCFGMODE");
		if (cfgTypeObj == null) {
			System.err.println(CommonUtils.class + 
					" Unable to find " + "SLOTCFGMODE" + " in OTS Properties.");
			return false;
		}

		final String cfgType = cfgTypeObj.toString();
		// The comparison ignores case and uses the localized DERIVED value, so "derived" and
		// "DERIVED" both match.
		if (cfgType.equalsIgnoreCase(OTSParamResource.tl1Properties
				.getStringSafely("DERIVED"))) {
			return true;
		}
		return false;
	}

	/**
	 * Creates a filter document limited to the given number of characters.
	 * 
	 * @param maxNumberOfChars
	 *            the maximum number of characters
	 * @return the filter document
	 */
	public static FilterDocument getOsidFilterDocument(int maxNumberOfChars) {
		FilterDocument filterDoc = new FilterDocument();
		filterDoc.setMaxChars(maxNumberOfChars);
		return filterDoc;
	}

}
