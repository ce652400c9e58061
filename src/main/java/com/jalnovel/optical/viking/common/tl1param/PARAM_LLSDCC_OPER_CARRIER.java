/*
 * Defines the closed set of operational carrier values for a TL1 OPER_CARRIER parameter, each
 * joining a localized display string from the inherited bundle to its TL1 token. It repeats the
 * carrier tokens of PARAM_LLSDCC_CARRIER and adds DISCONNECTED as the first entry. The static
 * block lists all seven constants, and getInstance(String) resolves a token against a copy of that
 * list.
 */
package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

public final class PARAM_LLSDCC_OPER_CARRIER extends TL1ParamValues implements VikingEnumResource {
    // Attribute
    private static final String columnHeader = bundle.getStringSafely("LLSDCC_HEADER.OPER_CARRIER");

    private static final String tl1ParamName = "OPER_CARRIER";

    // Values
    public static final PARAM_LLSDCC_OPER_CARRIER DISCONNECTED = new PARAM_LLSDCC_OPER_CARRIER(bundle.getStringSafely("LLSDCC_OPER_CARRIER.DISCONNECTED"),"DISCONNECTED");

    /**
     * Distinct from PARAM_LLSDCC_CARRIER.SECTION even though the TL1 token is the same; the two
     * types are not interchangeable, and each getInstance searches only its own list.
     */
    public static final PARAM_LLSDCC_OPER_CARRIER SECTION = new PARAM_LLSDCC_OPER_CARRIER(bundle.getStringSafely("LLSDCC_OPER_CARRIER.SECTION"),"SECTION");

    public static final PARAM_LLSDCC_OPER_CARRIER LINE = new PARAM_LLSDCC_OPER_CARRIER(bundle.getStringSafely("LLSDCC_OPER_CARRIER.LINE"),"LINE");

    public static final PARAM_LLSDCC_OPER_CARRIER GCC0 = new PARAM_LLSDCC_OPER_CARRIER(bundle.getStringSafely("LLSDCC_OPER_CARRIER.GCC0"),"GCC0");

    public static final PARAM_LLSDCC_OPER_CARRIER GCC1 = new PARAM_LLSDCC_OPER_CARRIER(bundle.getStringSafely("LLSDCC_OPER_CARRIER.GCC1"),"GCC1");

    public static final PARAM_LLSDCC_OPER_CARRIER GCC2 = new PARAM_LLSDCC_OPER_CARRIER(bundle.getStringSafely("LLSDCC_OPER_CARRIER.GCC2"),"GCC2");

    public static final PARAM_LLSDCC_OPER_CARRIER EXT = new PARAM_LLSDCC_OPER_CARRIER(bundle.getStringSafely("LLSDCC_OPER_CARRIER.EXT"),"EXT");

    private static Vector values;

    /**
     * Non-boolean: both mapping values are null, so getInstance(boolean) answers null for either
     * argument.
     */
    private static final boolean _isBoolean = false;
    private static final PARAM_LLSDCC_OPER_CARRIER trueValue = null;
    private static final PARAM_LLSDCC_OPER_CARRIER falseValue = null;

    static {
        // DISCONNECTED is added first, so it heads the list that getValues returns, ahead of
        // SECTION through EXT.
        values = new Vector(6);
        values.add(DISCONNECTED);
        values.add(SECTION);
        values.add(LINE);
        values.add(GCC0);
        values.add(GCC1);
        values.add(GCC2);
        values.add(EXT);
    }

    private PARAM_LLSDCC_OPER_CARRIER(String displayValue, String tl1Value) {
       super(displayValue, tl1Value);
    }
    public static String getColumnHeader() {
        return columnHeader;
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }

    public static boolean isBoolean() {
        return _isBoolean;
    }

    public static List getValues() {
        return (List) values.clone();
    }

    public static PARAM_LLSDCC_OPER_CARRIER getInstance(String aTl1Value) {
        // The list passed is a fresh copy, so the lookup cannot alter the shared list; a token
        // outside the seven listed has no matching constant here.
        return (PARAM_LLSDCC_OPER_CARRIER) TL1ParamValues.getInstance(aTl1Value, getValues());
    }

    public static PARAM_LLSDCC_OPER_CARRIER getInstance(boolean aBooleanValue) {
        if (aBooleanValue) {
           return(trueValue);
        }
        return(falseValue);
    }

    public boolean booleanValue() {
        return this.equals(trueValue);
    }

}
