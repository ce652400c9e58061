package com.sellara.optical.viking.sync.ieee1588.data;

import com.sellara.optical.viking.sync.SyncUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The value of each constant is the same as its name. PACKET_SYNC_VALUES maps each value to
 * itself, in declaration order.
 */
public enum PacketSync {

	/**
	 * Value for packet sync on
	 */
	ON("ON"),

	/**
	 * Value for packet sync off
	 */
	OFF("OFF");

	/**
	 * Map of Packet Sync values
	 */
	public static Map<String, String> PACKET_SYNC_VALUES = new LinkedHashMap<String, String>();

	// Initialize Packet Sync values
	static {
		PACKET_SYNC_VALUES.put(ON.value, ON.value);
		PACKET_SYNC_VALUES.put(OFF.value, OFF.value);
	}

	/**
	 * Method to get Packet Sync ENUM from String
	 * 
	 * @param value
	 *            Packet Sync value (String)
	 * @return PacketSync ENUM value
	 */
	public static PacketSync fromString(final String value) {
		if (value != null) {
			// The match ignores case and surrounding spaces, so "off " gives OFF. Null, or any
			// other text, falls through to the exception below.
			switch (value.toUpperCase().trim()) {
			case "ON":
				return ON;
			case "OFF":
				return OFF;
			}
		}
		throw new IllegalArgumentException(SyncUtils.getStringValue(value));
	}

	/**
	 * Packet Sync value field
	 */
	private String value;

	private PacketSync(final String value) {
		this.value = value;
	}

	/**
	 * Method to get Packet Sync value field
	 * 
	 * @return Packet Sync value (String)
	 */
	public final String getValue() {
		return value;
	}

}
