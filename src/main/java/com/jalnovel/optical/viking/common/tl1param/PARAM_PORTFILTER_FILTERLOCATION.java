/*
 * Defines the value set for the TL1 LOCATION parameter of a port filter, which holds the single
 * value INGRESS. Each value pairs a localized display string from the inherited bundle with its
 * TL1 token. getInstance(String) resolves a token by passing a copy of the one-entry list to the
 * superclass lookup.
 */
package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

public class PARAM_PORTFILTER_FILTERLOCATION extends TL1ParamValues implements VikingEnumResource {
    // Attribute
    private static final String columnHeader = bundle.getStringSafely("PORTFILTER_HEADER.FILTERLOCATION");

    private static final String tl1ParamName = "LOCATION";

    // Values
    public static final PARAM_PORTFILTER_FILTERLOCATION INGRESS = new PARAM_PORTFILTER_FILTERLOCATION(bundle.getStringSafely("PORTFILTER_FILTERLOCATION.INGRESS"),"INGRESS");

    private static Vector values;

    /**
     * Not boolean, so getInstance(boolean) returns null whatever the argument.
     */
    private static final boolean _isBoolean = false;
    private static final PARAM_PORTFILTER_FILTERLOCATION trueValue = null;
    private static final PARAM_PORTFILTER_FILTERLOCATION falseValue = null;

    static {
        values = new Vector(2);
        // INGRESS is the only entry, so getValues returns a list of size one.
        values.add(INGRESS);
    }

    /**
     * Private, so no other class can create or subclass instances, and INGRESS stays the only
     * value that other code can obtain.
     */
    private PARAM_PORTFILTER_FILTERLOCATION(String displayValue, String tl1Value) {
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

    public static PARAM_PORTFILTER_FILTERLOCATION getInstance(String aTl1Value) {
        return (PARAM_PORTFILTER_FILTERLOCATION) TL1ParamValues.getInstance(aTl1Value, getValues());
    }

    public static PARAM_PORTFILTER_FILTERLOCATION getInstance(boolean aBooleanValue) {
        if (aBooleanValue) {
           return(trueValue);
        }
        return(falseValue);
    }

    public boolean booleanValue() {
        return this.equals(trueValue);
    }

}
