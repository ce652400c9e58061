package com.sellara.optical.viking.sync.ieee1588.data;

import com.sellara.optical.viking.sync.SyncUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The value of each constant is the same as its name. MASTER_ONLY_VALUES maps each value to
 * itself, in declaration order.
 */
public enum MasterOnly {

	/**
	 * Master only value Yes
	 */
	YES("YES"),

	/**
	 * Master only value No
	 */
	NO("NO");

	/**
	 * Map of MASTER ONLY values
	 */
	public static Map<String, String> MASTER_ONLY_VALUES = new LinkedHashMap<String, String>();

	static {
		MASTER_ONLY_VALUES.put(YES.value, YES.value);
		MASTER_ONLY_VALUES.put(NO.value, NO.value);
	}

	/**
	 * Method to get Master Only ENUM from string
	 * 
	 * @param value
	 *            Master Only value (String)
	 * @return Master Only ENUM value
	 */
	public static MasterOnly fromString(final String value) {
		if (value != null) {
			// The match ignores case and surrounding spaces, so " yes" gives YES. Null, or any
			// other text, falls through to the exception below.
			switch (value.toUpperCase().trim()) {
			case "YES":
				return YES;
			case "NO":
				return NO;
			}
		}
		throw new IllegalArgumentException(SyncUtils.getStringValue(value));
	}

	/**
	 * Field for Master Only
	 */
	private String value;

	private MasterOnly(final String value) {
		this.value = value;
	}

	/**
	 * Method return the value
	 * 
	 * @return String value
	 */
	public final String getValue() {
		return value;
	}

}
