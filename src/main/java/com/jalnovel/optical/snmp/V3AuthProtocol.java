/*
 * Lists the SNMPv3 authentication choices; stringValues returns their constant names in
 * declaration order as a new list.
 */
package com.jalnovel.optical.snmp;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines the SnmpV3 authorization protocol.
 * 
 */
public enum V3AuthProtocol {
    AUTH_NONE, AUTH_MD5, AUTH_SHA;

    public static List<String> stringValues() {
        List<String> vals = new ArrayList<String>();
        for (V3AuthProtocol ap : values()) {
            vals.add(ap.name());
        }
        return vals;
    }
}
