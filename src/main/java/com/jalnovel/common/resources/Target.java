/*
 * Holds the String codes that name command targets, grouped by the area they belong to. Most
 * values are short codes that differ from their constant names, such as ALARMS being "ALM". The
 * abstract class has only static fields, so it is used as Target.X and not instantiated.
 */
package com.jalnovel.common.resources;

public abstract class Target {
    public static final String ALARMS = "ALM";

    public static final String MESSAGES = "MSG";

    public static final String AUTONOMOUS_OUTPUT = "AO";

    /**
     * This value keeps an underscore, while the two profile codes below use hyphens.
     */
    public static final String ALARM_PROFILE = "ALM_PROFILE";

    public static final String ACTIVE_ALARM_PROFILE = "ACTIVE-PROFILE";

    public static final String DEFAULT_ALRM_PROFILE = "DFLT-PROFILE";

    // CHOICE FOR ALARM HANDLING
    public static final String CONDITIONAL_ATTRIBUTE = "CONDATTR";

    /**
     * The ALM prefix is shared with ALARMS but joined with a hyphen.
     */
    public static final String ENVIRONMENTAL_ALARMS = "ALM-ENV";

    public static final String EXTERNAL_CONDITIONS = "EXT-CONT";

    // CHOICE FOR CROSS-CONNECTION
    public static final String CROSS_CONNECTIONS = "CRS";

    // CHOICE FOR BLSR MAPPING
    public static final String BLSR_MAP = "BLSRMAP";

    // CHOICES FOR COMMUNICATION ATTRIBUTES
    public static final String LLSDCC = "LLSDCC";

    public static final String ULSDCC = "ULSDCC";

    public static final String PPP = "PPP";

    public static final String SERIAL = "SERIAL";

    public static final String LAN = "LAN";

    public static final String IP = "IP";

    public static final String GRE = "GRE";

    public static final String FTP = "FTP";

    public static final String TELNET = "TELNET";

    // CHOICES FOR ROUTE AND CIRCUIT INFO
    public static final String OSPF_ROUTER = "OSPF-ROUTER";

    public static final String OSPF_CIRCUIT = "OPSF-CIRCUIT";

    public static final String IISIS_ROUTER = "IISIS-ROUTER";

    public static final String IISIS_CIRCUIT = "IISIS-CIRCUIT";

    public static final String ROUTING_INFORMATION = "RTG-INFO";

    public static final String ROUTING_TABLE = "RTG-TBL";

    /**
     * Differs from CALConstant.IPRTGTBL, which has no hyphen.
     */
    public static final String IP_ROUTING_TABLE = "IPRTG-TBL";

    public static final String ARP = "ARP";

    public static final String DHCP = "DHCP";

    // CHOICES FOR CRAFT PROVISIONING DATA
    public static final String PROVISIONING_DATA = "APROV";

    // CHOICES FOR DIAGNOSTICS
    public static final String LAMP_TEST = "LAMP-TST";

    /**
     * The value is "PING" rather than the constant name, while OSI_PING keeps its full name as
     * "OSIPING".
     */
    public static final String IP_PING = "PING";

    public static final String OSI_PING = "OSIPING";

    public static final String TRACEROUTE = "TRACEROUTE";

    // CHOICES FOR ADMINISTRATION
    public static final String EQUIPMENT = "EQPT";

    public static final String INVENTORY = "INVENTORY";

    public static final String FACILITY = "";

    public static final String PATH_TRACE = "PTHTRC";

    public static final String SECTION_TRACE = "";
	
}
