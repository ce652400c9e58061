/*
 * Defines the two TL1 ACTION values of a port filter, ALLOW and DENY, each pairing a bundle
 * display text with its token. The static block gathers the already-built constants into a shared
 * vector. getInstance passes that vector to the base class to resolve a TL1 token to a constant.
 */
package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

/**
 * Enumerated TL1 parameter. Action of a port filter.
 */
public final class PARAM_PORTFILTER_ACTION extends TL1ParamValues implements VikingEnumResource {
    private static final String tl1ParamName = "ACTION";

    // Values
    public static final PARAM_PORTFILTER_ACTION ALLOW = new PARAM_PORTFILTER_ACTION(bundle.getStringSafely("PORTFILTER_ACTION.ALLOW"),"ALLOW");

    public static final PARAM_PORTFILTER_ACTION DENY = new PARAM_PORTFILTER_ACTION(bundle.getStringSafely("PORTFILTER_ACTION.DENY"),"DENY");

    private static Vector values;

    static {
        values = new Vector(2);
        values.add(ALLOW);
        values.add(DENY);
    }

    private PARAM_PORTFILTER_ACTION(String displayValue, String tl1Value) {
       super(displayValue, tl1Value);
    }

    /**
     * The vector passed here holds only ALLOW and DENY, so the cast matches the constants it
     * contains.
     */
    public static PARAM_PORTFILTER_ACTION getInstance(String aTl1Value) {
        return (PARAM_PORTFILTER_ACTION) TL1ParamValues.getInstance(aTl1Value, values);
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }
}
