/*
 * Holds the two values of the TL1 parameter PROXYARP, YES and NO. Each shows a bundle text and is
 * sent as Y or N. The private constructor makes these the only instances, and getInstance turns
 * the letter back into a constant.
 */
package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

/**
 * Enumerated TL1 parameter. Whether an IP interface answers ARP for others.
 */
public final class PARAM_IP_PROXYARP extends TL1ParamValues implements VikingEnumResource {
    // Attribute
    private static final String columnHeader = bundle.getStringSafely("IP_HEADER.PROXYARP");

    private static final String tl1ParamName = "PROXYARP";

    // Values
    public static final PARAM_IP_PROXYARP YES = new PARAM_IP_PROXYARP(bundle.getStringSafely("IP_PROXYARP.YES"),"Y");

    public static final PARAM_IP_PROXYARP NO = new PARAM_IP_PROXYARP(bundle.getStringSafely("IP_PROXYARP.NO"),"N");

    private static Vector values;

    static {
        // Runs after YES and NO are built, because static initializers run in textual order;
        // otherwise the list would hold nulls.
        values = new Vector(2);
        values.add(YES);
        values.add(NO);
    }

    private PARAM_IP_PROXYARP(String displayValue, String tl1Value) {
       super(displayValue, tl1Value);
    }

    public static String getColumnHeader() {
        return columnHeader;
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }

    /**
     * Matches the TL1 letter exactly: "Y" gives YES, while "YES", "y" or null give null.
     */
    public static PARAM_IP_PROXYARP getInstance(String aTl1Value) {
        return (PARAM_IP_PROXYARP) TL1ParamValues.getInstance(aTl1Value, values);
    }
}
