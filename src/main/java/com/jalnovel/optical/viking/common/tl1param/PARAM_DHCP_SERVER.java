/*
 * Holds the two values of the TL1 parameter SERVER, each pairing a display text read from the
 * shared bundle with the TL1 text sent. The private constructor makes these constants the only
 * instances, and getInstance maps TL1 text back to one of them.
 */
package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

/**
 * Enumerated TL1 parameter. State of the DHCP server.
 */
public final class PARAM_DHCP_SERVER extends TL1ParamValues implements VikingEnumResource {
    // Attribute
    private static final String columnHeader = bundle.getStringSafely("DHCP_HEADER.SERVER");

    private static final String tl1ParamName = "SERVER";

    // Values
    public static final PARAM_DHCP_SERVER ENABLED = new PARAM_DHCP_SERVER(bundle.getStringSafely("DHCP_SERVER.ENABLED"),"ENABLED");

    public static final PARAM_DHCP_SERVER DISABLED = new PARAM_DHCP_SERVER(bundle.getStringSafely("DHCP_SERVER.DISABLED"),"DISABLED");

    private static Vector values;

    static {
        // Filled after the constants exist, because static initializers run in textual order;
        // placed above the constants, this block would add nulls.
        values = new Vector(2);
        values.add(ENABLED);
        values.add(DISABLED);
    }

    private PARAM_DHCP_SERVER(String displayValue, String tl1Value) {
       super(displayValue, tl1Value);
    }

    public static String getColumnHeader() {
        return columnHeader;
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }

    /**
     * Exact, case-sensitive match: "ENABLED" gives ENABLED, while "enabled" or null gives null.
     */
    public static PARAM_DHCP_SERVER getInstance(String aTl1Value) {
        return (PARAM_DHCP_SERVER) TL1ParamValues.getInstance(aTl1Value, values);
    }
}
