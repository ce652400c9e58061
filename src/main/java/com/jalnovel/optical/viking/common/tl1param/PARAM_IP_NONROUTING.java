/*
 * Holds the two values of the TL1 parameter NONROUTING, YES and NO. Each shows a bundle text and
 * is sent as Y or N. The private constructor makes these the only instances, and getInstance turns
 * the letter back into a constant.
 */
package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

/**
 * Enumerated TL1 parameter. Whether an IP interface is non-routing.
 */
public final class PARAM_IP_NONROUTING extends TL1ParamValues implements VikingEnumResource {
    // Attribute
    private static final String columnHeader = bundle.getStringSafely("IP_HEADER.NONROUTING");

    private static final String tl1ParamName = "NONROUTING";

    // Values
    public static final PARAM_IP_NONROUTING YES = new PARAM_IP_NONROUTING(bundle.getStringSafely("IP_NONROUTING.YES"),"Y");

    public static final PARAM_IP_NONROUTING NO = new PARAM_IP_NONROUTING(bundle.getStringSafely("IP_NONROUTING.NO"),"N");

    private static Vector values;

    static {
        // Runs after the constants are built, because static initializers run in textual order;
        // otherwise it would add nulls.
        values = new Vector(2);
        values.add(YES);
        values.add(NO);
    }

    private PARAM_IP_NONROUTING(String displayValue, String tl1Value) {
       super(displayValue, tl1Value);
    }

    public static String getColumnHeader() {
        return columnHeader;
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }

    /**
     * Matches the TL1 letter exactly: "N" gives NO, while "NO", "n" or null give null.
     */
    public static PARAM_IP_NONROUTING getInstance(String aTl1Value) {
        return (PARAM_IP_NONROUTING) TL1ParamValues.getInstance(aTl1Value, values);
    }
}
