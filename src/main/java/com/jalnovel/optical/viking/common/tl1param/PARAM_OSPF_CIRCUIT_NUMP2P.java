/*
 * Defines the two allowed values, OFF and ON, of the NUMP2P TL1 parameter, each pairing a
 * bundle-supplied display label with its literal TL1 text. Lookup by TL1 text matches against the
 * shared value list.
 */
package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

public class PARAM_OSPF_CIRCUIT_NUMP2P extends TL1ParamValues implements VikingEnumResource {
    
    public PARAM_OSPF_CIRCUIT_NUMP2P(String displayValue,String tl1Value) {
        super(displayValue, tl1Value);
    }

    private static final String columnHeader = bundle.getStringSafely("OSPF_CIRCUIT_HEADER.NUMP2P");
    private static final String tl1ParamName = "NUMP2P";


    public static final PARAM_OSPF_CIRCUIT_NUMP2P OFF = 
        new PARAM_OSPF_CIRCUIT_NUMP2P(bundle.getStringSafely("OSPF_CIRCUIT_NUMP2P.OFF"),"OFF");

    public static final PARAM_OSPF_CIRCUIT_NUMP2P ON = 
        new PARAM_OSPF_CIRCUIT_NUMP2P(bundle.getStringSafely("OSPF_CIRCUIT_NUMP2P.ON"),"ON");

    /**
     * The static block must follow the OFF and ON declarations; run earlier, it would add nulls to
     * the list.
     */
    private static Vector values = new Vector(2);
    static {
        values.add(OFF);
        values.add(ON);
    }

    private static final boolean _isBoolean = false;
    /**
     * Both are null, so getInstance(boolean) returns null for either input and booleanValue
     * compares against null.
     */
    private static final PARAM_OSPF_CIRCUIT_NUMP2P trueValue = null;
    private static final PARAM_OSPF_CIRCUIT_NUMP2P falseValue = null;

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
        // Hands out a copy so that callers, getInstance included, cannot change the shared list.
        return (List) values.clone();
    }

    public static PARAM_OSPF_CIRCUIT_NUMP2P getInstance(String aTl1Value) {
        return (PARAM_OSPF_CIRCUIT_NUMP2P) TL1ParamValues.getInstance(aTl1Value, getValues());
    }

    public static PARAM_OSPF_CIRCUIT_NUMP2P getInstance(boolean aBooleanValue) {
        if (aBooleanValue) {
            return trueValue;
        }
        return falseValue;
    }

    public boolean booleanValue() { 
        return equals(trueValue);
    }
}
