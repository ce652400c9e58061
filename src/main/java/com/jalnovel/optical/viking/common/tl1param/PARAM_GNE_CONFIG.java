/*
 * Holds the two values of the TL1 parameter GNECONFIG, GNE and RNE, with display texts from the
 * shared bundle. The private constructor makes these the only instances, and getInstance maps TL1
 * text back to one of them.
 */
package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

/**
 * Enumerated TL1 parameter. Gateway role of a shelf.
 */
public final class PARAM_GNE_CONFIG extends TL1ParamValues implements VikingEnumResource {
    // Attribute
    private static final String columnHeader = bundle.getStringSafely("GNE_HEADER.CONFIG");

    private static final String tl1ParamName = "GNECONFIG";

    // Values
    public static final PARAM_GNE_CONFIG GNE = new PARAM_GNE_CONFIG(bundle.getStringSafely("GNE_CONFIG.GNE"),"GNE");

    public static final PARAM_GNE_CONFIG RNE = new PARAM_GNE_CONFIG(bundle.getStringSafely("GNE_CONFIG.RNE"),"RNE");

    private static Vector values;

    static {
        // Built after GNE and RNE exist, because static initializers run in textual order; the
        // list order matches declaration order.
        values = new Vector(2);
        values.add(GNE);
        values.add(RNE);
    }

    private PARAM_GNE_CONFIG(String displayValue, String tl1Value) {
       super(displayValue, tl1Value);
    }

    /**
     * Matches TL1 text exactly: "RNE" gives RNE, "rne" or null gives null.
     */
    public static PARAM_GNE_CONFIG getInstance(String aTl1Value) {
        return (PARAM_GNE_CONFIG) TL1ParamValues.getInstance(aTl1Value, values);
    }

    public static String getColumnHeader() {
        return columnHeader;
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }
}
