/*
 * Defines the closed set of carrier values for a TL1 CARRIER parameter, pairing each localized
 * display string from the inherited bundle with its literal TL1 token. The static block puts the
 * six constants into a list in declaration order. getInstance(String) resolves a token by handing
 * the superclass lookup a fresh copy of that list.
 */
package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

public final class PARAM_LLSDCC_CARRIER extends TL1ParamValues implements VikingEnumResource {
    // Attribute
    private static final String columnHeader = bundle.getStringSafely("LLSDCC_HEADER.CARRIER");

    private static final String tl1ParamName = "CARRIER";

    // Values
    public static final PARAM_LLSDCC_CARRIER SECTION = new PARAM_LLSDCC_CARRIER(bundle.getStringSafely("LLSDCC_CARRIER.SECTION"),"SECTION");

    public static final PARAM_LLSDCC_CARRIER LINE = new PARAM_LLSDCC_CARRIER(bundle.getStringSafely("LLSDCC_CARRIER.LINE"),"LINE");

    public static final PARAM_LLSDCC_CARRIER GCC0 = new PARAM_LLSDCC_CARRIER(bundle.getStringSafely("LLSDCC_CARRIER.GCC0"),"GCC0");

    public static final PARAM_LLSDCC_CARRIER GCC1 = new PARAM_LLSDCC_CARRIER(bundle.getStringSafely("LLSDCC_CARRIER.GCC1"),"GCC1");

    public static final PARAM_LLSDCC_CARRIER GCC2 = new PARAM_LLSDCC_CARRIER(bundle.getStringSafely("LLSDCC_CARRIER.GCC2"),"GCC2");

    public static final PARAM_LLSDCC_CARRIER EXT = new PARAM_LLSDCC_CARRIER(bundle.getStringSafely("LLSDCC_CARRIER.EXT"),"EXT");

    private static Vector values;

    /**
     * Not boolean: trueValue and falseValue are null, so getInstance(boolean) returns null for
     * both true and false.
     */
    private static final boolean _isBoolean = false;
    private static final PARAM_LLSDCC_CARRIER trueValue = null;
    private static final PARAM_LLSDCC_CARRIER falseValue = null;

    static {
        // The add order sets the order that getValues returns, and a new constant needs both a
        // field and an add here before getInstance(String) can find it.
        values = new Vector(7);
        values.add(SECTION);
        values.add(LINE);
        values.add(GCC0);
        values.add(GCC1);
        values.add(GCC2);
        values.add(EXT);
    }

    /**
     * Private, so the constants above are the only instances any other class can obtain.
     */
    private PARAM_LLSDCC_CARRIER(String displayValue, String tl1Value) {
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

    public static PARAM_LLSDCC_CARRIER getInstance(String aTl1Value) {
        return (PARAM_LLSDCC_CARRIER) TL1ParamValues.getInstance(aTl1Value, getValues());
    }

    public static PARAM_LLSDCC_CARRIER getInstance(boolean aBooleanValue) {
        if (aBooleanValue) {
           return(trueValue);
        }
        return(falseValue);
    }

    public boolean booleanValue() {
        // With trueValue null, the result depends on how equals treats null; under the usual
        // equals contract it is false for every constant.
        return this.equals(trueValue);
    }

}
