/*
 * Holds the shared resource bundle and the fixed string keys and values the authentication mode
 * screens use. Classes get these constants by implementing this interface.
 */
package com.jalnovel.optical.viking.authenticationmode;

import com.jalnovel.common.widgets.ResourceAdapter;

public interface AMResourceI {
	/**
	 * Bundle "authenticationmode.general" is loaded through this interface's class loader and
	 * looked up with getStringSafely.
	 */
	public static final ResourceAdapter AMResourceBundle = new ResourceAdapter("authenticationmode.general",
			AMResourceI.class.getClassLoader());
	/**
	 * Label keys for each communication type's authentication mode.
	 */
	public static final String CLI = "label.cli.AM";
	public static final String FTP = "label.ftp.AM";
	public static final String GRPC = "label.grpc.AM";
	public static final String NETCONF = "label.netconf.AM";
	public static final String REST = "label.rest.AM";
	public static final String TL1 = "label.tl1.AM";
	/**
	 * Each mode pairs an upper-case value with a display form.
	 */
	public static final String LOCAL = "LOCAL";
	public static final String LOCAL_DISPLAY = "Local";
	public static final String RADIUS = "RADIUS";
	public static final String CERTIFICATE_DISPLAY = "Certificate";
	public static final String CERTIFICATE = "CERTIFICATE";
	public static final String DEFAULT = "DEFAULT";
	public static final String DEFAULT_DISPLAY = "Default";
	public static final String TACACS = "TACACS";
	public static final String TACACS_DISPLAY = "TACACS+";
	/**
	 * Short communication set codes.
	 */
	public static final String CLI_COMMSET = "CLI";
	public static final String GRPC_COMMSET = "GRPC";
	public static final String TL1_COMMSET = "TL1";
	public static final String DFLT_COMMSET = "DFLT";
}
