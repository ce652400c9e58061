/*
 * Holds the two values of the TL1 parameter GNEACCESS, each pairing a bundle display text with its
 * TL1 text. The private constructor makes the constants the only instances, and getInstance maps
 * TL1 text back to one of them.
 */
package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

/**
 * Enumerated TL1 parameter. Gateway access of a shelf.
 */
public final class PARAM_GNE_ACCESS extends TL1ParamValues implements VikingEnumResource {
    // Attribute
    private static final String columnHeader = bundle.getStringSafely("GNE_HEADER.ACCESS");

    private static final String tl1ParamName = "GNEACCESS";

    // Values
    public static final PARAM_GNE_ACCESS ENABLED = new PARAM_GNE_ACCESS(bundle.getStringSafely("GNE_ACCESS.ENABLED"),"ENABLED");

    public static final PARAM_GNE_ACCESS DISABLED = new PARAM_GNE_ACCESS(bundle.getStringSafely("GNE_ACCESS.DISABLED"),"DISABLED");

    private static Vector values;

    static {
        // The capacity of 2 only sizes the vector for the two constants. It runs after they are
        // built, since static initializers run in textual order.
        values = new Vector(2);
        values.add(ENABLED);
        values.add(DISABLED);
    }

    private PARAM_GNE_ACCESS(String displayValue, String tl1Value) {
       super(displayValue, tl1Value);
    }

    /**
     * Linear, case-sensitive search of the list: "DISABLED" gives DISABLED; null or unknown text
     * gives null.
     */
    public static PARAM_GNE_ACCESS getInstance(String aTl1Value) {
        return (PARAM_GNE_ACCESS) TL1ParamValues.getInstance(aTl1Value, values);
    }

    public static String getColumnHeader() {
        return columnHeader;
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }
}
