/*
 * Defines the closed set of OSPF area values for the TL1 AREA parameter, joining each localized
 * display string from the inherited bundle to its TL1 token. The static block lists OFF, NSSA and
 * STUB in that order, and getInstance(String) resolves a token by handing the superclass lookup a
 * copy of that list. The type is not boolean, so its boolean members carry null.
 */
package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

public final class PARAM_OSPF_CIRCUIT_AREA extends TL1ParamValues implements VikingEnumResource {
    // Attribute
    private static final String columnHeader = bundle.getStringSafely("OSPF_CIRCUIT_HEADER.AREA");

    private static final String tl1ParamName = "AREA";

    // Values
    public static final PARAM_OSPF_CIRCUIT_AREA OFF = new PARAM_OSPF_CIRCUIT_AREA(bundle.getStringSafely("OSPF_CIRCUIT_AREA.OFF"),"OFF");

    public static final PARAM_OSPF_CIRCUIT_AREA NSSA = new PARAM_OSPF_CIRCUIT_AREA(bundle.getStringSafely("OSPF_CIRCUIT_AREA.NSSA"),"NSSA");

    public static final PARAM_OSPF_CIRCUIT_AREA STUB = new PARAM_OSPF_CIRCUIT_AREA(bundle.getStringSafely("OSPF_CIRCUIT_AREA.STUB"),"STUB");

    private static Vector values;

    private static final boolean _isBoolean = false;
    /**
     * Both null: getInstance(boolean) returns null for true and for false.
     */
    private static final PARAM_OSPF_CIRCUIT_AREA trueValue = null;
    private static final PARAM_OSPF_CIRCUIT_AREA falseValue = null;

    static {
        // All constants are added, so getValues returns every entry.
        values = new Vector(3);
        values.add(OFF);
        values.add(NSSA);
        values.add(STUB);
    }

    private PARAM_OSPF_CIRCUIT_AREA(String displayValue, String tl1Value) {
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
        // Shallow copy: callers can add or remove entries without changing this class's list, yet
        // they receive the same three constant objects.
        return (List) values.clone();
    }

    public static PARAM_OSPF_CIRCUIT_AREA getInstance(String aTl1Value) {
        return (PARAM_OSPF_CIRCUIT_AREA) TL1ParamValues.getInstance(aTl1Value, getValues());
    }

    public static PARAM_OSPF_CIRCUIT_AREA getInstance(boolean aBooleanValue) {
        if (aBooleanValue) {
           return(trueValue);
        }
        return(falseValue);
    }

    public boolean booleanValue() {
        // trueValue is null, so under the usual equals contract this returns false for each of the
        // three constants.
        return this.equals(trueValue);
    }

}
