/*
 * Holds the two values of the TL1 parameter HOSTONLY, YES and NO. Each shows a bundle text but is
 * sent as the single letter Y or N. The private constructor makes these the only instances, and
 * getInstance maps the letter back to one of them.
 */
package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

/**
 * Enumerated TL1 parameter. Whether an IP interface is host only.
 */
public final class PARAM_IP_HOSTONLY extends TL1ParamValues implements VikingEnumResource {
    // Attribute
    private static final String columnHeader = bundle.getStringSafely("IP_HEADER.HOSTONLY");

    private static final String tl1ParamName = "HOSTONLY";

    // Values
    public static final PARAM_IP_HOSTONLY YES = new PARAM_IP_HOSTONLY(bundle.getStringSafely("IP_HOSTONLY.YES"),"Y");

    public static final PARAM_IP_HOSTONLY NO = new PARAM_IP_HOSTONLY(bundle.getStringSafely("IP_HOSTONLY.NO"),"N");

    private static Vector values;

    static {
        // Built after YES and NO exist, because static initializers run in textual order.
        values = new Vector(2);
        values.add(YES);
        values.add(NO);
    }

    private PARAM_IP_HOSTONLY(String displayValue, String tl1Value) {
       super(displayValue, tl1Value);
    }

    public static String getColumnHeader() {
        return columnHeader;
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }

    /**
     * Matches on the TL1 letter, not the name: "Y" gives YES, while "YES", "y" or null give null.
     */
    public static PARAM_IP_HOSTONLY getInstance(String aTl1Value) {
        return (PARAM_IP_HOSTONLY) TL1ParamValues.getInstance(aTl1Value, values);
    }
}
