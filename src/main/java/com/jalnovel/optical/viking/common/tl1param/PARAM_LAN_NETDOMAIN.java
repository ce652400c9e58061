/*
 * Holds the two values of the TL1 parameter NETDOMAIN, MCN and PKTN, with display texts from the
 * shared bundle. The private constructor makes these the only instances. getValues hands out the
 * list in declaration order, and getInstance maps TL1 text back to a constant.
 */
package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

/**
 * Enumerated TL1 parameter. Network domain of a LAN port.
 */
public final class PARAM_LAN_NETDOMAIN extends TL1ParamValues implements VikingEnumResource {
    // Attribute
    private static final String columnHeader = bundle.getStringSafely("LAN_HEADER.NETDOMAIN");

    private static final String tl1ParamName = "NETDOMAIN";

    // Values
    public static final PARAM_LAN_NETDOMAIN MCN = new PARAM_LAN_NETDOMAIN(bundle.getStringSafely("LAN_NETDOMAIN.MCN"),"MCN");

    public static final PARAM_LAN_NETDOMAIN PKTN = new PARAM_LAN_NETDOMAIN(bundle.getStringSafely("LAN_NETDOMAIN.PKTN"),"PKTN");

    private static Vector values;

    static {
        // Runs after MCN and PKTN exist, because static initializers run in textual order;
        // otherwise nulls would be listed.
        values = new Vector(2);
        values.add(MCN);
        values.add(PKTN);
    }

    private PARAM_LAN_NETDOMAIN(String displayValue, String tl1Value) {
       super(displayValue, tl1Value);
    }

    public static String getColumnHeader() {
        return columnHeader;
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }

    /**
     * Vector.clone returns a shallow copy, so callers may change the returned list without
     * touching the one getInstance searches.
     */
    public static List getValues() {
        return (List) values.clone();
    }

    /**
     * Exact match on TL1 text: "PKTN" gives PKTN; null or "pktn" gives null.
     */
    public static PARAM_LAN_NETDOMAIN getInstance(String aTl1Value) {
        return (PARAM_LAN_NETDOMAIN) TL1ParamValues.getInstance(aTl1Value, values);
    }
}
