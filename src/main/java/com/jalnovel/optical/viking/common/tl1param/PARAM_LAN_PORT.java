/*
 * Defines a closed set of two values for a TL1 PORT parameter, each pairing a localized display
 * string from the inherited bundle with its literal TL1 token. The static block gathers both
 * constants into a list, and getInstance(String) resolves a token by passing a copy of that list
 * to the superclass lookup. The type is marked boolean, so getInstance(boolean) maps true to
 * ENABLED and false to DISABLED, and booleanValue tests equality with ENABLED.
 */
package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

public class PARAM_LAN_PORT extends TL1ParamValues implements VikingEnumResource {
    // Attribute
    private static final String columnHeader = bundle.getStringSafely("LAN_HEADER.PORT");

    private static final String tl1ParamName = "PORT";

    // Values
    public static final PARAM_LAN_PORT DISABLED = new PARAM_LAN_PORT(bundle.getStringSafely("LAN_PORT.DISABLED"),"DISABLED");

    public static final PARAM_LAN_PORT ENABLED = new PARAM_LAN_PORT(bundle.getStringSafely("LAN_PORT.ENABLED"),"ENABLED");

    private static Vector values;

    private static final boolean _isBoolean = true;
    /**
     * Must stay below ENABLED and DISABLED, because static initializers run in textual order and
     * these refer to the constants already built.
     */
    private static final PARAM_LAN_PORT trueValue = ENABLED;
    private static final PARAM_LAN_PORT falseValue = DISABLED;

    static {
        values = new Vector(2);
        values.add(DISABLED);
        values.add(ENABLED);
    }

    private PARAM_LAN_PORT(String displayValue, String tl1Value) {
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
        // Vector.clone is shallow: callers may reorder or trim the copy without touching this
        // list, yet they receive the same constant objects.
        return (List) values.clone();
    }

    public static PARAM_LAN_PORT getInstance(String aTl1Value) {
        return (PARAM_LAN_PORT) TL1ParamValues.getInstance(aTl1Value, getValues());
    }

    public static PARAM_LAN_PORT getInstance(boolean aBooleanValue) {
        if (aBooleanValue) {
           return(trueValue);
        }
        return(falseValue);
    }

    public boolean booleanValue() {
        // For ENABLED this is true by the reflexivity of equals.
        return this.equals(trueValue);
    }

}
