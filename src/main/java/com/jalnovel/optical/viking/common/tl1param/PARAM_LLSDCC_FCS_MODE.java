/*
 * Defines the two TL1 FCSMODE values of a DCC link, each pairing a bundle display text with its
 * TL1 token. After the constants are built, the static block collects them into a shared vector.
 * getValues hands out copies of that vector. getInstance passes the vector itself to the base
 * class to map a TL1 token back to a constant.
 */
package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

/**
 * Enumerated TL1 parameter. Frame check sequence of a DCC link.
 */
public final class PARAM_LLSDCC_FCS_MODE extends TL1ParamValues implements VikingEnumResource {
    // Attribute
    private static final String columnHeader = bundle.getStringSafely("LLSDCC_HEADER.FCS_MODE");

    private static final String tl1ParamName = "FCSMODE";

    // Values
    public static final PARAM_LLSDCC_FCS_MODE FCS16 = new PARAM_LLSDCC_FCS_MODE(bundle.getStringSafely("LLSDCC_FCS_MODE.FCS16"),"FCS16");

    public static final PARAM_LLSDCC_FCS_MODE FCS32 = new PARAM_LLSDCC_FCS_MODE(bundle.getStringSafely("LLSDCC_FCS_MODE.FCS32"),"FCS32");

    private static Vector values;

    static {
        values = new Vector(2);
        values.add(FCS16);
        values.add(FCS32);
    }

    private PARAM_LLSDCC_FCS_MODE(String displayValue, String tl1Value) {
       super(displayValue, tl1Value);
    }

    public static String getColumnHeader() {
        return columnHeader;
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }

    /**
     * Returns a shallow clone of the shared vector. Callers may edit or reorder the list without
     * affecting lookups, but its elements are the same constant objects.
     */
    public static List getValues() {
        return (List) values.clone();
    }

    public static PARAM_LLSDCC_FCS_MODE getInstance(String aTl1Value) {
        return (PARAM_LLSDCC_FCS_MODE) TL1ParamValues.getInstance(aTl1Value, values);
    }
}
