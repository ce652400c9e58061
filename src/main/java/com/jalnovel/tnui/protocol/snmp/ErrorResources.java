/*
 * Turns numeric SNMP and tool error codes into readable messages, using the standard
 * ListResourceBundle lookup. A caller passes an integer to getSnmpErrorString or
 * getApplicationErrorString. The method picks a key name from one of three code-ordered String
 * arrays and passes it to the inherited getString. getString then finds the text in the contents
 * table, which the superclass reads through getContents. The contents table and the three key
 * arrays are linked only by exact key spelling, so a key must be the same in both places for its
 * lookup to succeed.
 */
package com.jalnovel.tnui.protocol.snmp;

/**
 * Bundle that stores its messages as key and text pairs in one table, plus two instance methods
 * that map error numbers to keys. The key arrays and the table are static and never written after
 * class initialisation, so every instance gives the same answers. The only per-instance state is
 * the upper bound used for agent-specific codes, which is fixed when the object is created.
 */
public class ErrorResources
    extends java.util.ListResourceBundle
{

    //----------------------------------------------------------------------------------------
    //  Class attributes
    //----------------------------------------------------------------------------------------

    private int  max  = 214; //get the last error code accurately from the source instead

    /**
     * Key and message pairs that the superclass reads through getContents; each row is a
     * two-element array of key, then text. Lookup goes by key, not by row position, so the order
     * of rows here has no effect on results. Codes can only reach keys that also appear in one of
     * the three key arrays below. The key NO_ERROR is listed twice, once in the generic SNMP block
     * and once in the application block. Because the bundle keeps one text per key, generic code 0
     * and application code 0 return the same message.
     */
    private static final Object[][] contents = {
        // error resources for instruction module accessed from service agent
        // LOCALIZE THIS
        {"INSTR_ERROR_NONE",
         "None"},
        {"INSTR_ERROR_NON_UNIQUE_USER_NAME",
         "No unique user name"},
        {"INSTR_ERROR_INVALID_USERNAME_LEN",
         "Invalid user name"},
        {"INSTR_ERROR_OPERATION_IN_PROGRESS", "Operation in progress"},
        {"INSTR_ERROR_TABLE_IS_FULL",
         "Attempt to add a new row into a table that is already full"},
        {"INSTR_ERROR_ROW_EXISTS", "Entry already exists"},
        {"INSTR_ERROR_ROW_NONEXISTANT",
         "Attempt to delete/modify a table row that does not exist"},
        {"INSTR_ERROR_VALUE_OUT_OF_RANGE",
         "Attribute set to a value not in range"},
        {"INSTR_ERROR_INVALID_STRING_LEN",
         "String is too long or too short"},
        {"INSTR_ERROR_SET_STATIC_VALUE",
         "Set on value that cannot be changed"},
        {"INSTR_ERROR_DELETE_STATIC_ROW",
         "Attempt to delete a static table row"},
        {"INSTR_ERROR_OPERATION_UNSUPPORTED",
         "Operation not supported in this release"},
        {"INSTR_ERROR_VALUE_UNSUPPORTED",
         "Value not supported in this release"},
        {"INSTR_ERROR_INCONSISTENT_VALUE",
         "Value is inconsistent with value(s) already existing for other attributes"},
        {"INSTR_ERROR_REQD_VALUE_NOT_PRESENT",
         "Required value (usually during row creation) is not present in the DPU"},
        {"INSTR_ERROR_INVALID_OPERATION_FOR_PORT",
         "Operation is invalid given the type of port (CPU, LAN, WAN) it is affecting"},
        {"INSTR_ERROR_INVALID_PORT_FOR_OPERATION",
         "Port type is invalid given the operation"},
        {"INSTR_ERROR_INVALID_SPEED_FOR_PORT",
         "Port does not support that speed"},

        {"INSTR_ERROR_TLS_INVALID_TLSIF", "An invalid TlsIfIndex was specified"},
        {"INSTR_ERROR_TLS_INVALID_QTAG", "An invalid qtag was specified"},
        {"INSTR_ERROR_TLS_INVALID_TD", "An invalid TD was specified"},
        {"INSTR_ERROR_TLS_QTAG_ALREADY_EXISTS",
                "Attempt to add another row to TDIfTable when a qtag already exists for a given (IfIndex) tuple"},
        {"INSTR_ERROR_TLS_INVALID_OPERATION_FOR_TLSIFTYPE",
                "Operation is invalid given the TlsIfType of the TlsIndex being referenced"},
        {"INSTR_ERROR_TLS_WRONG_TYPE_OF_TD",
                "Attempt to add a mapped port to a transparent TD or vice-versa being referenced"},
        {"INSTR_ERROR_INVALID_SUBNET",
                "IPAddress is not in the right subset"},
        {"INSTR_ERROR_TLS_RESTRICTED_TD",
                "Attempt to add a TD with a restricted TDId value"},
        {"INSTR_ERROR_TLS_TRANSPARENT_PORT_ON_TD1",
                "A transparent UNI cannot be mapped onto TD 1"},
        {"INSTR_ERROR_TLS_TD_NONEXISTENT",
                "Attempt to assign a name to a TD that doesn't exist"},

        {"INSTR_ERROR_TOK_ON_WAN_OR_CPU",
         "No Token buckets exist on WAN or CPU ports"},
        {"INSTR_ERROR_DELETE_NONEXISTENT_TD",
                "Attempt to delete a nonexistent TD"},
        {"INSTR_ERROR_TYPECHANGE_WHILE_PORTUP",
         "Attempt to change the type of a LAN port that has the admin status"},
        {"INSTR_ERROR_TDCHANGE_ON_TRANSPARENTPORT_WHILE_PORTUP",
         "Attempt to delete or change the TD of a transparent UNI port"},
        {"INSTR_ERROR_TOK_ON_NNI",
         "Trying to provision tokenBucket settings for an NNI port. This is not done yet."},
        {"INSTR_ERROR_BUCKET_FAST",
         "Token bucket rate cannot be faster than port admin speed" },
        {"INSTR_ERROR_ASSIGN_PMAP_NONEXISTENT_TD",
         "attempt to assign a p-map to a nonexistent td"},
        {"INSTR_ERROR_SPEEDCHANGE_WHILE_PORTUP",
         "attempt to change the port speed of a LAN port that has the admin status up."},
        {"INSTR_ERROR_DUPLEXCHANGE_WHILE_PORTUP",
         "attempt to change the port duplex of a LAN port that has the admin status up."},
        {"INSTR_ERROR_CHANGE_PMAP_MANAGEMENT_TD",
         "attempt to change the priority map of Management TD"},
        {"INSTR_ERROR_FUCKINCRAPOC48CODE",
         "iPTGE does not support TD values greater than 32000"},
        {"INSTR_ERROR_CHANGE_SPEED_RESTRICTED_ON_HARDWARE",
      "100FX & GigE cards do not allow speed changes."},
        {"INSTR_ERROR_CHANGE_DUPLEX_RESTRICTED_ON_HARDWARE",
      "100FX & GigE cards do not allow duplex mode changes."},
        {"INSTR_ERROR_TOK_ON_HALF_DUPLEX_NNI",
      "attempt to provision token buckets on a half duplex NNI port."},
        {"INSTR_ERROR_WTM_LOAD_SHARING_IS_ACTIVE",
      "attempt to enable other WTM while load sharing is active"},
        {"INSTR_ERROR_WTM_SDR_IS_ACTIVE",
      "attempt to enable other WTM features while Static Destination routing is active"},
        {"INSTR_ERROR_WTM_INVALID_ROUTE_ADDRESS",
      "attempt to set a route address to the system ip address or to 0.0.0.0"},
        {"INSTR_ERROR_WTM_SDR_TABLE_FULL",
      "static destination table exceed MAX_STATIC_ROUTE 63"},
        {"INSTR_ERROR_WTM_INVALID_SDR_WAN_PORT",
      "valid WAN ports 2/1 and 2/2"},
        {"INSTR_ERROR_WTM_INTERNAL_ERROR",
      "Error in instr_dak wtm_im or Bridge Manager."},
        { "INSTR_ERROR_TLS_CANNOT_ENABLE_TRANS_PORT_WITHOUT_TD_ASSIGNED",
          "attempt to enable a transparent port with no TD assigned" },
        { "INSTR_ERROR_IPADDRESSCHANGE_WHILE_PORTUP",
         "attempt to change the ip of a port while port is up." },
        { "INSTR_ERROR_DEFAULTGATEWAYCHANGE_WHILE_PORTUP",
         "attempt to change the default gateway while port is up." },
        { "INSTR_ERROR_MODECHANGE_WHILE_PORTUP",
          "attempt to change the mode of a port while port is up." },
        { "INSTR_ERROR_INVALID_OPERATION_FOR_PORT_MODE",
          "this operation is invalid for the port mode." },
        { "INSTR_ERROR_ARP_DELETE_DEFAULT_GATEWAY",
          "attempt to delete an entry in the ARP cache which corresponds to a default gateway." },
        { "INSTR_ERROR_ARP_DELETE_STATIC_FDB",
         "attempt to delete an entry in the ARP cache which corresponds to a static FDB entry." },
        { "INSTR_ERROR_MODE_CHANGE_WITH_FDB_ENTRIES",
          "l3 fdb static entries exist on this port" },
        { "INSTR_ERROR_TD_NOT_MAP_TO_PORT",
          "TD not associated with specified port" },
        {"INSTR_ERROR_DUPLICATE_ADDRESS",
         "duplicate addresses are invalid"},
        {"INSTR_ERROR_INVALID_IP_FOR_PORT_MODE",
      "zero ip address not valid for enabled oel2 port"},
        {"INSTR_ERROR_CPU_MODE_NOT_IPLT",
      "cpu port is not in oel2 mode"},
        {"INSTR_ERROR_UNI_IPLT_PORTS_NOT_DISABLED",
      "uni oel2 ports must be disabled"},
        { "INSTR_ERROR_ARP_REFRESH_ZERO_GATEWAY",
          "attempt to arp for a zero gateway" },
        { "INSTR_ERROR_ZERO_IP_WHILE_IPLT_MODE",
          "attempt to set zero ip for cpu in oel2 mode" },
        { "INSTR_ERROR_ADDRESS_NOT_ON_CPU_SUBNET",
          "attempt to set ip which is not in the cpu subnet" },
        { "INSTR_ERROR_ADDRESS_MATCHES_MULTICAST",
          "a multicast address is not valid" },
        { "INSTR_ERROR_EXISTING_IPS_NOT_ON_NEW_SUBNET",
          "ip addresses exist which are on the old subnet and not the new" },
        { "INSTR_ERROR_DELETE_ENABLED_TD",
         "attempt to delete a td which is in enabled state" },
        {"INSTR_ERROR_TD_ENABLED_ON_PORT",
         "attempt to change port type while there are enabled tds"},
        { "INSTR_ERROR_ZERO_CPU_IP",
          "CPU IP address or netmask is zero"},
        { "INSTR_ERROR_INVALID_SIZE_FOR_TIME",
         "invalid size for the time option" },
        { "INSTR_ERROR_INVALID_SIZE_FOR_TRACE",
          "invalid size for the trace option"},
        {"INSTR_ERROR_INVALID_SRC_IP",
         "invalid IP or source IP changed"},
        { "INSTR_ERROR_SAME_SRC_AND_DST",
          "source and destination are the same" },
        { "INSTR_ERROR_L2_MODE_NOT_SUPPORTED",
          "L2 mode not supported" },
        { "INSTR_ERROR_CANT_RUN_UNICAST_TEST",
          "unable to configure unicast test, run broadcast/multicast test first"},
        { "INSTR_ERROR_PRIORITY_REQUIRED",
         "priority required" },
        { "INSTR_ERROR_FDB_TEST_FAILED",
         "source port FDB test failed"},
        { "INSTR_ERROR_TOO_MANY_PT_TO_PT",
         "more than two pt-pt endpoints on a TD disallowed"},
        {"INSTR_ERROR_TLS_TDI_ALREADY_EXISTS",
         "tls tdi already exists"},
        {"INSTR_ERROR_TLS_FILTER_ALREADY_ON",
         "either cust-default or td-mappings can be filtered, not both"},
        {"INSTR_ERROR_TEST_NOT_IN_TEST_STATE",
         "port not in testing state"},
        { "INSTR_ERROR_TEST_WRONGCOMPONENT_LAN",
         "Invalid Loopback Component for Lan Ports"},
        { "INSTR_ERROR_TEST_WRONGCOMPONENT_WAN",
         "Invalid Loopback Component for Wan Ports"},
        { "INSTR_ERROR_PORT_NOT_DISABLED",
         "attempt to place enabled port in testing state"},
        { "INSTR_ERROR_INVALID_CONNECTIVITY_TYPE",
         "TDs assigned to port with non-hub connectivity"},
        {"INSTR_ERROR_INVALID_HARDWARE_TYPE",
         "hardware type does not support this operation"},
        {"INSTR_ERROR_MGMT_TD_CONNECTIVITY_CHANGE",
         "attempt to change connectivity of management td"},
        {"INSTR_ERROR_ADDRESSES_ON_DIFFERENT_SUBNETS",
         "ip addresses exist that violate subnet enforcement"},
        { "INSTR_ERROR_IPADDRESS_MATCHES_NETWORK_BROADCAST_ADDRESS",
          "attempt to use network broadcast address for static FDB entry"},
        { "INSTR_ERROR_STATIC_ENTRY_WITH_CPU_MAC",
          "cannot add a static entry with the cpu's mac address"},
        { "INSTR_ERROR_DELETE_STATIC_CPU_MAC_ON_TDI0",
          "cannot delete the cpu mac entry for TDI 0"},
        { "INSTR_ERROR_STATIC_ENTRY_ON_PT_PT_SPOKE_PORT",
          "cannot add static FDB entry on pt-pt or spoke port"},
        { "INSTR_ERROR_ZERO_IP_OEL2_STATIC_FDB",
          "zero ip invalid for oel2 fdb entry type"},
        { "INSTR_ERROR_BOTH_WAN_PORTS_MUST_BE_IN_TESTING_STATE",
        "both wan ports must be in testing state to run this test"},
        //Trunk Group assignments
        { "INSTR_ERROR_TG_MUST_BE_DISABLED",
            "trunk group must be disabled"},
        { "INSTR_ERROR_TG_MAX_PORTS_ALREADY_ADDED",
            "maximum ports already assigned to the trunk group"},
        { "INSTR_ERROR_TG_PORT_ALREADY_ASSIGNED",
            "port already assigned to the trunk group"},
        { "INSTR_ERROR_TG_ENABLED",
        "attempt to delete enabled trunk group"},
        { "INSTR_ERROR_TG_NO_PORTS_IN_TG",
        "attempt to enable trunk group with no ports"},
        { "INSTR_ERROR_TG_INVALID_DISTR_ID",
          "invalid distribution id"},
        { "INSTR_ERROR_TG_DISTR_ID_CONFLICT_ON_RING",
            "distribution id conflict on the ring"},
        {"INSTR_ERROR_TG_ENABLE_NOT_ALLOWED_TG_ACTIVE",
            "trunk group enable failed, trunk group already active on the ring"},
        { "INSTR_ERROR_TG_TYPECHANGE_WHILE_PORT_IN_TG",
            "attempt to change port type while port in trunk group"},
        {"INSTR_ERROR_TG_PORT_ENABLE_FAILED_TG_ENABLED",
            "port enable failed, disable the trunk group"},
        {"INSTR_ERROR_TG_VALID_DISTR_ID_REQUIRED",
            "valid distribution id required to enable trunk group"},
        {"INSTR_ERROR_TG_DISABLE_NOT_ALLOWED",
            "trunk group disable failed, trunk ports are admin enabled"},
        {"INSTR_ERROR_TG_ENABLE_NOT_ALLOWED",
            "trunk group enable failed, trunk group clean-up in progress"},
        {"INSTR_ERROR_TG_PORT_ASSIGNED_TO_DIFFERENT_TG",
            "port already assigned to a different trunk group"},
        {"INSTR_ERROR_TG_PORT_NOT_ASSIGNED_TO_TG",
            "port not assigned to the trunk group"},
        {"INSTR_ERROR_TG_PORT_ENABLE_FAILED_DID_MISMATCH",
            "port enable failed, distribution id mismatch"},
        {"INSTR_ERROR_MGMT_QTAG_NOT_VALID_CASE",
            "cannot specify qtag of management TD in this case"},
        {"INSTR_ERROR_MGMT_TD_NOT_SUPPORTED",
            "Cannot assign TD static route to management TD"},
        //FIXIT: Change the description of INSTR_ERROR_TD_QTAG_MAPPING
        	//after find out when the error is triggered.
        {"INSTR_ERROR_TD_QTAG_MAPPING_NOT_EXIST",
            "Qtag value does not exist for this TD"},
        {"INSTR_ERROR_ASSIGNING_SAME_VALUE",
            "Input value is the same as the provisioned value"},
        {"INSTR_ERROR_SAL_NOT_SUPPORTED_ON_NNI",
        "Source address learning not supported for NNI ports"},

        { "MAX_INSTR_ERROR",
          "# of different INSTR_ERROR codes" },

        // end instr
        { "NO_ERROR",
          "None errors" },
        { "TOO_BIG",
          "The getResponse message containing the results are bigger than the local implementation can handle" },
        { "NO_SUCH_NAME",
          "One of the requested variables does not match anything in the relevantMIB view that can be returned" },
        { "BAD_VALUE",
          "A setRequest asked the agent to write an inappropriate value" },
        { "READ_ONLY",
          "A setRequest tried to write a variable that the operator is not allowed to write" },
        { "GEN_ERR",
          "A variable cannot be retrieved for some reason other than 5 errors above" },

        { "NO_ERROR",
          "No Error"},
        { "NO_MIB_FILES",
          "There are no Mib files corresponding to the Mib variables"},
        { "CORRUPTED_MIB_FILE",
          "Mib file could not be loaded. Possible error in the Mib file"},
        { "MIB_FILE_NOT_FOUND",
          "Mib file Missing"},
        { "TIME_OUT",
        "Timeout occurred while waiting for a response. Invalid " +
            "password or operation" },
        { "WRONG_MIB_FILE",
              "Wrong Mib File was specified"},
        { "UNKNOWN_TARGET_HOST",
              "Unknown target host"}

    };
    // index = error code - 100
    private static final String snmpSpecificErrors[] = {
        "INSTR_ERROR_NONE",
        "INSTR_ERROR_NON_UNIQUE_USER_NAME",
        "INSTR_ERROR_INVALID_USERNAME_LEN",
        "INSTR_ERROR_OPERATION_IN_PROGRESS",
        "INSTR_ERROR_TABLE_IS_FULL",
        "INSTR_ERROR_ROW_EXISTS",
        "INSTR_ERROR_ROW_NONEXISTANT",
        "INSTR_ERROR_VALUE_OUT_OF_RANGE",
        "INSTR_ERROR_INVALID_STRING_LEN",
        "INSTR_ERROR_SET_STATIC_VALUE",
        "INSTR_ERROR_DELETE_STATIC_ROW",
        "INSTR_ERROR_OPERATION_UNSUPPORTED",
        "INSTR_ERROR_VALUE_UNSUPPORTED",
        "INSTR_ERROR_INCONSISTENT_VALUE",
        "INSTR_ERROR_REQD_VALUE_NOT_PRESENT",
        "INSTR_ERROR_INVALID_OPERATION_FOR_PORT",
        "INSTR_ERROR_INVALID_PORT_FOR_OPERATION",
        "INSTR_ERROR_INVALID_SPEED_FOR_PORT",
        "INSTR_ERROR_TLS_INVALID_TLSIF",
        "INSTR_ERROR_TLS_INVALID_QTAG",
        "INSTR_ERROR_TLS_INVALID_TD",
        "INSTR_ERROR_TLS_QTAG_ALREADY_EXISTS",
        "INSTR_ERROR_TLS_INVALID_OPERATION_FOR_TLSIFTYPE",
        "INSTR_ERROR_TLS_WRONG_TYPE_OF_TD",
        "INSTR_ERROR_INVALID_SUBNET",
        "INSTR_ERROR_TLS_RESTRICTED_TD",
        "INSTR_ERROR_TLS_TRANSPARENT_PORT_ON_TD1",
        "INSTR_ERROR_TLS_TD_NONEXISTENT",
        "INSTR_ERROR_TOK_ON_WAN_OR_CPU",
        "INSTR_ERROR_DELETE_NONEXISTENT_TD",
        "INSTR_ERROR_TYPECHANGE_WHILE_PORTUP",
        "INSTR_ERROR_TDCHANGE_ON_TRANSPARENTPORT_WHILE_PORTUP",
        "INSTR_ERROR_TOK_ON_NNI",
        "INSTR_ERROR_BUCKET_FAST",
        "INSTR_ERROR_ASSIGN_PMAP_NONEXISTENT_TD",
        "INSTR_ERROR_SPEEDCHANGE_WHILE_PORTUP",
        "INSTR_ERROR_DUPLEXCHANGE_WHILE_PORTUP",
        "INSTR_ERROR_CHANGE_PMAP_MANAGEMENT_TD",
        "INSTR_ERROR_FUCKINCRAPOC48CODE",
        "INSTR_ERROR_CHANGE_SPEED_RESTRICTED_ON_HARDWARE",
        "INSTR_ERROR_CHANGE_DUPLEX_RESTRICTED_ON_HARDWARE",
        "INSTR_ERROR_TOK_ON_HALF_DUPLEX_NNI",
        "INSTR_ERROR_WTM_LOAD_SHARING_IS_ACTIVE",
        "INSTR_ERROR_WTM_SDR_IS_ACTIVE",
        "INSTR_ERROR_WTM_INVALID_ROUTE_ADDRESS",
        "INSTR_ERROR_WTM_SDR_TABLE_FULL",
        "INSTR_ERROR_WTM_INVALID_SDR_WAN_PORT",
        "INSTR_ERROR_WTM_INTERNAL_ERROR",
        "INSTR_ERROR_TLS_CANNOT_ENABLE_TRANS_PORT_WITHOUT_TD_ASSIGNED",
        "INSTR_ERROR_IPADDRESSCHANGE_WHILE_PORTUP",
        "INSTR_ERROR_DEFAULTGATEWAYCHANGE_WHILE_PORTUP",
        "INSTR_ERROR_MODECHANGE_WHILE_PORTUP",
        "INSTR_ERROR_INVALID_OPERATION_FOR_PORT_MODE",
        "INSTR_ERROR_ARP_DELETE_DEFAULT_GATEWAY",
        "INSTR_ERROR_ARP_DELETE_STATIC_FDB",
        "INSTR_ERROR_MODE_CHANGE_WITH_FDB_ENTRIES",
        "INSTR_ERROR_TD_NOT_MAP_TO_PORT",
        "INSTR_ERROR_DUPLICATE_ADDRESS",
        "INSTR_ERROR_INVALID_IP_FOR_PORT_MODE",
        "INSTR_ERROR_CPU_MODE_NOT_IPLT",
        "INSTR_ERROR_UNI_IPLT_PORTS_NOT_DISABLED",
        "INSTR_ERROR_ARP_REFRESH_ZERO_GATEWAY",
        "INSTR_ERROR_ZERO_IP_WHILE_IPLT_MODE",
        "INSTR_ERROR_ADDRESS_NOT_ON_CPU_SUBNET",
        "INSTR_ERROR_ADDRESS_MATCHES_MULTICAST",
        "INSTR_ERROR_EXISTING_IPS_NOT_ON_NEW_SUBNET",
        "INSTR_ERROR_DELETE_ENABLED_TD",
        "INSTR_ERROR_TD_ENABLED_ON_PORT",
        "INSTR_ERROR_ZERO_CPU_IP",
        "INSTR_ERROR_INVALID_SIZE_FOR_TIME",
        "INSTR_ERROR_INVALID_SIZE_FOR_TRACE",
        "INSTR_ERROR_INVALID_SRC_IP",
        "INSTR_ERROR_SAME_SRC_AND_DST",
        "INSTR_ERROR_L2_MODE_NOT_SUPPORTED",
        "INSTR_ERROR_CANT_RUN_UNICAST_TEST",
        "INSTR_ERROR_PRIORITY_REQUIRED",
        "INSTR_ERROR_FDB_TEST_FAILED",
        "INSTR_ERROR_TOO_MANY_PT_TO_PT",
        "INSTR_ERROR_TLS_TDI_ALREADY_EXISTS",
        "INSTR_ERROR_TLS_FILTER_ALREADY_ON",
        "INSTR_ERROR_TEST_NOT_IN_TEST_STATE",
        "INSTR_ERROR_TEST_WRONGCOMPONENT_LAN",
        "INSTR_ERROR_TEST_WRONGCOMPONENT_WAN",
        "INSTR_ERROR_PORT_NOT_DISABLED",
        "INSTR_ERROR_INVALID_CONNECTIVITY_TYPE",
        "INSTR_ERROR_INVALID_HARDWARE_TYPE",
        "INSTR_ERROR_MGMT_TD_CONNECTIVITY_CHANGE",
        "INSTR_ERROR_ADDRESSES_ON_DIFFERENT_SUBNETS",
        "INSTR_ERROR_IPADDRESS_MATCHES_NETWORK_BROADCAST_ADDRESS",
        "INSTR_ERROR_STATIC_ENTRY_WITH_CPU_MAC",
        "INSTR_ERROR_DELETE_STATIC_CPU_MAC_ON_TDI0",
        "INSTR_ERROR_STATIC_ENTRY_ON_PT_PT_SPOKE_PORT",
        "INSTR_ERROR_ZERO_IP_OEL2_STATIC_FDB",
        "INSTR_ERROR_BOTH_WAN_PORTS_MUST_BE_IN_TESTING_STATE",
        "INSTR_ERROR_TG_MUST_BE_DISABLED",
        "INSTR_ERROR_TG_MAX_PORTS_ALREADY_ADDED",
        "INSTR_ERROR_TG_PORT_ALREADY_ASSIGNED",
        "INSTR_ERROR_TG_ENABLED",
        "INSTR_ERROR_TG_NO_PORTS_IN_TG",
        "INSTR_ERROR_TG_INVALID_DISTR_ID",
        "INSTR_ERROR_TG_DISTR_ID_CONFLICT_ON_RING",
        "INSTR_ERROR_TG_ENABLE_NOT_ALLOWED_TG_ACTIVE",
        "INSTR_ERROR_TG_TYPECHANGE_WHILE_PORT_IN_TG",
        "INSTR_ERROR_TG_PORT_ENABLE_FAILED_TG_ENABLED",
        "INSTR_ERROR_TG_VALID_DISTR_ID_REQUIRED",
        "INSTR_ERROR_TG_DISABLE_NOT_ALLOWED",
        "INSTR_ERROR_TG_ENABLE_NOT_ALLOWED",
        "INSTR_ERROR_TG_PORT_ASSIGNED_TO_DIFFERENT_TG",
        "INSTR_ERROR_TG_PORT_NOT_ASSIGNED_TO_TG",
        "INSTR_ERROR_TG_PORT_ENABLE_FAILED_DID_MISMATCH",
        "INSTR_ERROR_MGMT_QTAG_NOT_VALID_CASE",
        "INSTR_ERROR_MGMT_TD_NOT_SUPPORTED",
        "INSTR_ERROR_TD_QTAG_MAPPING_NOT_EXIST",
        "INSTR_ERROR_ASSIGNING_SAME_VALUE",
        "INSTR_ERROR_SAL_NOT_SUPPORTED_ON_NNI",
        "MAX_INSTR_ERROR"
    };
    /**
     * Key names for the generic SNMP error statuses, indexed directly by the status number, so
     * code 3 selects BAD_VALUE. Only codes 0 through 5 reach this array, matching its six entries;
     * getSnmpErrorString checks that range before indexing.
     */
    private static final String snmpGenericErrors[] = {
        "NO_ERROR",
        "TOO_BIG",
        "NO_SUCH_NAME",
        "BAD_VALUE",
        "READ_ONLY",
        "GEN_ERR"
    };
    /**
     * Key names for errors raised by the tool itself rather than by the agent, indexed directly by
     * the code, so 4 selects TIME_OUT. The array holds seven entries, so only codes 0 through 6
     * are valid here. Its first key is shared with the generic SNMP array, so both code families
     * give the same text for code 0.
     */
    private static final String applicationSpecificErrors[] = {
        "NO_ERROR",
        "NO_MIB_FILES",
        "CORRUPTED_MIB_FILE",
        "MIB_FILE_NOT_FOUND",
        "TIME_OUT",
        "WRONG_MIB_FILE",
        "UNKNOWN_TARGET_HOST"
    };
    /**
     * Resolves an SNMP error number to its message by choosing a key array from the number's range
     * and fetching that key's text from the bundle. Agent-specific codes start at 100 and are
     * shifted down by 100 to reach their array slot. Generic codes 0 to 5 index their array
     * directly. Anything else falls through to a fixed English string, not a bundle entry.
     */
    public String getSnmpErrorString(int errorno)
    {
        // Agent-specific range checked first: errorno minus 100 gives the slot in
        // snmpSpecificErrors. For example, 107 gives index 7, INSTR_ERROR_VALUE_OUT_OF_RANGE,
        // whose text is "Attribute set to a value not in range". The upper bound comes from the
        // max field, set to 214, so codes 100 to 214 map to indices 0 to 114. Codes from 6 to 99,
        // negative codes and codes above max skip both lookups and get "Invalid Error Code". That
        // fallback is not localised, because it never passes through getString. A new agent code
        // needs its key appended to this array in code order, a matching row added to contents,
        // and max raised to cover it.
        if (errorno >= 100 && errorno <= max)
          return getString(snmpSpecificErrors[errorno - 100]);
        else if (errorno >= 0 && errorno <= 5)
          return getString(snmpGenericErrors[errorno]);
        else
          return "Invalid Error Code";
    }
    /**
     * Resolves a tool-side error number to its message by indexing applicationSpecificErrors
     * directly and looking the key up in the bundle. Unlike getSnmpErrorString, it does no range
     * check. Callers must pass 0 through 6, because any other value makes the array access throw
     * ArrayIndexOutOfBoundsException instead of returning text.
     */
    public String getApplicationErrorString(int errorno)
    {
        // getString is inherited from ResourceBundle and looks the key up in this bundle's table,
        // then in any parent bundle. If no row carries the key, it throws
        // MissingResourceException, so a key added to an array without a matching row in contents
        // fails here at call time. Every key currently in applicationSpecificErrors has a row in
        // contents.
        return getString(applicationSpecificErrors[errorno]);
    }

    /**
     * Hook that ListResourceBundle calls to obtain the key and text pairs when it first needs to
     * resolve a key. It is the only way the inherited getString reaches the contents table, so
     * every lookup in this class depends on it.
     */
    @Override
    protected Object[][] getContents()
    {
        // Hands back the shared static table itself rather than a copy. Any change a caller made
        // to the returned rows would therefore be seen by every instance. The superclass copies
        // the pairs into its own lookup map, so table changes made after that first lookup would
        // not reach getString.
        return contents;
    }
}
