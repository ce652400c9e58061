/*
 * Defines the two TL1 L2SIDE values, USER and NETWORK, for a DCC link. The constants are built
 * first. The static block then gathers them in that order into a shared vector. getValues returns
 * copies of the vector, and getInstance gives the vector to the base class, which resolves a TL1
 * token to one of these two objects.
 */
package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

/**
 * Enumerated TL1 parameter. Layer 2 side of a DCC link.
 */
public final class PARAM_LLSDCC_L2SIDE extends TL1ParamValues implements VikingEnumResource {
    // Attribute
    private static final String columnHeader = bundle.getStringSafely("LLSDCC_HEADER.L2SIDE");

    private static final String tl1ParamName = "L2SIDE";

    // Values
    public static final PARAM_LLSDCC_L2SIDE USER = new PARAM_LLSDCC_L2SIDE(bundle.getStringSafely("LLSDCC_L2SIDE.USER"),"USER");

    public static final PARAM_LLSDCC_L2SIDE NETWORK = new PARAM_LLSDCC_L2SIDE(bundle.getStringSafely("LLSDCC_L2SIDE.NETWORK"),"NETWORK");

    private static Vector values;

    static {
        values = new Vector(2);
        values.add(USER);
        values.add(NETWORK);
    }

    private PARAM_LLSDCC_L2SIDE(String displayValue, String tl1Value) {
       super(displayValue, tl1Value);
    }

    public static String getColumnHeader() {
        return columnHeader;
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }

    /**
     * Cloning means a caller that adds to or clears the returned list leaves the vector used by
     * getInstance unchanged.
     */
    public static List getValues() {
        return (List) values.clone();
    }

    public static PARAM_LLSDCC_L2SIDE getInstance(String aTl1Value) {
        return (PARAM_LLSDCC_L2SIDE) TL1ParamValues.getInstance(aTl1Value, values);
    }
}
