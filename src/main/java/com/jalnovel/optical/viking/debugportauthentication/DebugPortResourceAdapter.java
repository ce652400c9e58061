package com.jalnovel.optical.viking.debugportauthentication;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * This class is used for storing property keys and resource adapters used by the
 * Controller, Model and GUI classes.  It was written as an interface that those 
 * classes can implement so the keys and adapters can be referenced without
 * requiring a prefix for each class name.
 */
public interface DebugPortResourceAdapter {
	
	/**
	 * Shared by every class that implements this interface. The display constants below are read
	 * from it once, when the interface is first used.
	 */
	public static ResourceAdapter bundle = new ResourceAdapter("debugportauthentication.general", DebugPortResourceAdapter.class.getClassLoader());
	
	/** The Debug port authentication Parameter key */
	public static final String DEBUGAUTH = "DEBUGAUTH";

	/** The Limit Host Only Debug port Parameter key */
	public static final String LIMITHOSTONLY = "LIMITHOSTONLY";

	/** The GRPCUPC Parameter key */
	public static final String GRPCUPC = "GRPCUPC";

	/** The Server Certificate Expiration Warning Period Parameter key */
	public static final String SCERTEXWRN = "SCERTEXWRN";

	/** The Validation Certificate Expiration Warning Period Parameter key */
	public static final String VCERTEXWRN = "VCERTEXWRN";

	/** The Zeroization Mode Parameter key */
	public static final String ZEROIZEMODE = "ZEROIZEMODE";

	/** The auto terminate session Parameter key */
	public static final String TERMSESSN = "TERMSESSN";

	/** The Challenge-Response auth Parameter key */
	public static final String CRAUTH = "CRAUTH";

	/** The Security Service Status */
	public static final String SECURITYSTATUS = "SECUSRVSTAT";

	/**
	 * ENABLE is a string saying "Enable" used frequently in string
	 * comparisons for Debug port authentication.
	 */
	public static final String ENABLE = bundle.getStringSafely("combobox.enable");
	/**
	 * DISABLE is a string saying "Disable" used frequently in string
	 * comparisons for Debug port authentication.
	 */
	public static final String DISABLE = bundle.getStringSafely("combobox.disable");

	/**
	 * ON is a string saying "On" used frequently in string
	 * comparisons for Debug port authentication.
	 */
	public static final String ON = bundle.getStringSafely("combobox.on");
	/**
	 * OFF is a string saying "Off" used frequently in string
	 * comparisons for Debug port authentication.
	 */
	public static final String OFF = bundle.getStringSafely("combobox.off");

	/**
	 * ENABLED is a string saying "Enabled" used frequently in string
	 * comparisons for Debug port authentication.
	 */
	public static final String ENABLED = bundle.getStringSafely("status.enabled");
	/**
	 * DISABLED is a string saying "Disabled" used frequently in string
	 * comparisons for Debug port authentication.
	 */
	public static final String DISABLED = bundle.getStringSafely("status.disabled");
	
	/**
	 * yes is a string saying "Yes" used frequently in string
	 * comparisons for Debug port authentication.
	 */
	public static final String Yes = bundle.getStringSafely("status.yes");
	/**
	 * no is a string saying "No" used frequently in string
	 * comparisons for Debug port authentication.
	 */
	public static final String No = bundle.getStringSafely("status.no");
	/**
	 * These are separate from the fields of the same name in DebugPortModel, which hide them
	 * inside that class.
	 */
	static int SHELF_COLUMN_INDEX = 0;
	static int STATUS = 1;

	/**
	 * This AID makes ED-SECU and RTRV-SECU apply to every shelf.
	 */
	static final String ALL = "ALL";
	/**
	 * A shelf counts as SPAP only when one of its SP cards reports this PEC exactly.
	 */
	static final String SPAP_NTK555LA = "NTK555LA";
	static final String SP = "SP";
	
	// constants for Debug port sevice status
	public static final String RUNNING =  "RUNNING";
	/**
	 * RUNNING and NOT_SECURE are the values in TL1 replies. The two DISPLAY strings are fixed
	 * English text, not loaded from the bundle.
	 */
	public static final String RUNNINGDISPLAY = "Running";
	public static final String NOT_SECURE = "NOT_SECURE";
	public static final String NOT_SECUREDISPLAY = "Not Secure";

}
