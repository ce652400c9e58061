package com.jalnovel.optical.viking.client.app.comms_setting.zero_touch_provisioning;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

/**
 * This class models the ZTP Admin state types: AUTO, OFF, ON.
 * 
 * <p>
 * The display values are looked up in the resource bundle
 * under the key "ZTPADMINSTATE." + enum name
 */
public class ZTPAdminStateData extends TL1ParamValues implements
		VikingEnumResource {

	/**
     * The serial version UID.
     */
	private static final long serialVersionUID = 1;

	/** key for ADMINSTATE */
	private static final String tl1ParamName = "ADMINSTATE";

	/** Valid ZTP Admin State values */

	public static final ZTPAdminStateData AUTO = new ZTPAdminStateData(
			bundle.getStringSafely("ZTPADMINSTATE.AUTO"), "AUTO");
	/**
	 * Each constant pairs a localized display text with the TL1 value sent to and parsed from the
	 * shelf.
	 */
	public static final ZTPAdminStateData OFF = new ZTPAdminStateData(
			bundle.getStringSafely("ZTPADMINSTATE.OFF"), "OFF");
	public static final ZTPAdminStateData ON = new ZTPAdminStateData(
			bundle.getStringSafely("ZTPADMINSTATE.ON"), "ON");

	/**
	 * List of valid ZTP Admin States
	 */
	private static Vector values = new Vector(3);

	static {
		values.add(AUTO);
		values.add(OFF);
		values.add(ON);
	}

	/**
	 * Constructs a new instance of ZTPAdminStateData.
	 * 
	 * @param displayValue
	 *            The display version of the enum value.
	 * @param tl1Value
	 *            The TL1 version of the enum value.
	 */
	private ZTPAdminStateData(String displayValue, String tl1Value) {
		super(displayValue, tl1Value);
	}

	/**
	 * Return the tl1 parameter name associated with this enum.
	 * 
	 * @return The tl1 parameter name.
	 */
	public static String getTl1ParamName() {
		return tl1ParamName;
	}

	/**
	 * Returns valid values for ZTP Admin States in a List.
	 * 
	 * @return valid admin state values.
	 * @see #getInstance(String)
	 */
	public static List getValues() {
		// Hands out a copy so callers cannot add or remove entries in the shared list.
		return (List) values.clone();
	}

	/**
	 * Gives a instance of ZTPAdminStateData based on the enum associated to the
	 * tl1 value.
	 * 
	 * @see VikingEnumResource#getInstance(String)
	 * @param aTl1Value
	 *            The tl1 value to look up an instance for.
	 * @return The corresponding instance of the given tl1 value or null if one
	 *         does not exist for the given tl1 value.
	 * @see #getValues()
	 */
	public static ZTPAdminStateData getInstance(final String aTl1Value) {
		// Returns null for any TL1 value other than AUTO, OFF or ON, so callers must check for
		// null.
		return (ZTPAdminStateData) TL1ParamValues.getInstance(aTl1Value,
				getValues());
	}
}
