/*
 * Constants shared by the shelf-licensing classes that implement this interface: a resource bundle
 * for their strings, tab indexes and table column indexes.
 */
package com.jalnovel.optical.viking.slprovisioning;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * Interface to define all of the common / static constants used by the Shelf
 * Licensing Resource
 */
public interface ShelfLicensingResourceI
{
    /**
     * Loaded once with this interface's class loader; getStringSafely on it supplies titles and
     * status texts.
     */
    static ResourceAdapter bundle = new ResourceAdapter( "spprovisioning.general" , ShelfLicensingResourceI.class.getClassLoader() );

    /**
     * Must match the order in which tabs are added to the tabbed view.
     */
    public static final int IND_SL_LI = 0;
	
	public static final int IND_SL_SLM = 1;

	/**
	 * Two separate column index sets follow, each starting at 0; as interface fields all are
	 * implicitly public, static and final.
	 */
	public static int SHELF_SLM 			= 0;
	public static int PRIMARY_IP_ADDRESS 	= 1;
	public static int PRIMARY_PORT 	 		= 2;
	public static int PROTOCOL 		 		= 3;
	public static int SECONDARY_IP_ADDRESS 	= 4;
	public static int PROXY 				= 5;
	public static int PROXY_IP_ADDRESS 		= 6;
	public static int PROXY_PORT 			= 7;
	public static int AUDIT_TIME 			= 8;
	public static int PRISTATUS 			= 9;
	public static int SECSTATUS 			= 10;
	public static int LAST_REFRESH 			= 11;
	//RetriveLicInfo
	public static int SHELF 			= 0;
	public static int FEATURE 			= 1;
	public static int CONSUME 			= 2;
	public static int ARREARS 			= 3;
	public static int DESCRIPTION 		= 4;
	public static int POLICY 			= 5;
	public static int ORDER 			= 6;
	
	public static String HTTPS = "HTTPS";
	public static String HTTP = "HTTP";
	public static String OFF = "OFF";
	public static String ON = "ON";
	
}
