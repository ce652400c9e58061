/*
 * Lists the SNMPv3 privacy choices; stringValues builds a new list of their constant names, in the
 * order they are declared.
 */
package com.jalnovel.optical.snmp;

import java.util.ArrayList;
import java.util.List;

/**
 * Defines the SnmpV3 privacy protocol.
 * 
 */
public enum V3PrivacyProtocol {
    PRIVACY_NONE, PRIVACY_DES, PRIVACY_AES128, PRIVACY_3DES;

    public static List<String> stringValues() {
        List<String> vals = new ArrayList<String>();
        for (V3PrivacyProtocol ap : values()) {
            vals.add(ap.name());
        }
        return vals;
    }
}
