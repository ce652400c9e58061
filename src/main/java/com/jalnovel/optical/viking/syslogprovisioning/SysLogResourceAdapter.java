/*
 * Shared constants for the syslog provisioning classes: a resource bundle for user-facing strings,
 * the TL1 command names and parameter keys, and small integer codes.
 */
package com.jalnovel.optical.viking.syslogprovisioning;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * This interface is used to have easy access to the resources throughout the Syslog provisioning application.
 */
interface SysLogResourceAdapter
{

	public static final ResourceAdapter SLSPResourceBundle = new ResourceAdapter("syslogserver.general", SysLogResourceAdapter.class.getClassLoader());

	/**
	 * RtrvSyslogServer maps each reply key to one of these codes and uses them as switch cases.
	 */
	public static final int INT_STATE = 0;

	public static final int INT_IP = 1;

	public static final int INT_PORT = 2;

	public static final int INT_PRTCL = 3;

	public static final String SET_SYSLOG_SERVER = "SET-SYSLOG-SERVER";

	public static final String RTRV_SYSLOG_SERVER = "RTRV-SYSLOG-SERVER";

	/**
	 * These keys are sent by SET-SYSLOG-SERVER and matched against RTRV-SYSLOG-SERVER reply items,
	 * so they must equal the TL1 parameter names.
	 */
	public static final String STATE = "STATE";

	public static final String IP_ADDRESS = "IP";

	public static final String PORT = "PORT";

	public static final String PROTOCOL = "PRTCL";

	public static final String SERVERID = "SERVERID";

	public static final String ENABLED = "ENABLED";

	public static final String DISABLED = "DISABLED";

	public static final String PROTOCOL1 = "3164";

	public static final String SERVER1 = "SERVER1";

	public static final String SERVER2 = "SERVER2";
}
