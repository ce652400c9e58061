/*
 * Holds the string constants for the TACACS panel. The upper-case codes, including the TL1
 * interface names, are what the controller compares model values against. The mixed-case display
 * strings are what it writes into text fields.
 */
package com.jalnovel.optical.viking.centralizedsecurityadmin.csa.tacacs.controller;

public class TACACSConstant {
	
	public static String ENABLE_DISPLAY_STR = "Enable";
	public static String DISABLE_DISPLAY_STR = "Disable";
	public static String ENABLE_UPC2_DISPLAY_STR = "Enable for UPC2+ commands";
	public static final String ENABLE = "ENABLE";
	public static final String DISABLE = "DISABLE";
	public static String ENABLE_UPC2_PLUS = "ENABLE_UPC2_PLUS";
	
	public static String AUTO_DISPLAY_STR = "Auto";
	public static String COLAN_A_DISPLAY_STR = "Colan-A";
	public static String COLAN_X_DISPLAY_STR = "Colan-X";
	public static String SHELF_IP_DISPLAY_STR = "Shelf-IP";
	/**
	 * Shown when a proxy or client IP value matches none of the known codes.
	 */
	public static String DEFAULT = "-";
	
	public static final String AUTO_TL1_STR = "AUTO";
	public static final String COLAN_A_TL1_STR = "COLAN-A";
	public static final String COLAN_X_TL1_STR = "COLAN-X";
	public static final String SHELF_IP_TL1_STR = "SHELF-IP";	

}
