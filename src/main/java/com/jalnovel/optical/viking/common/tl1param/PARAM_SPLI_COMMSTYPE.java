/*
 * Defines the two TL1 COMMSTYPE values, LOCAL and REMOTE, of a shelf-pair link. Unlike its
 * neighbours, the parameter name and both TL1 tokens are read from the bundle rather than written
 * as literals. The static block collects the constants into a shared vector. getValues returns
 * copies of that vector, and getInstance resolves a token against it.
 */
package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

/**
 * Enumerated TL1 parameter. Communication type of a shelf-pair link.
 */
public final class PARAM_SPLI_COMMSTYPE extends TL1ParamValues implements VikingEnumResource {
    /**
     * The parameter name comes from the bundle. Changing the resource text changes the name this
     * getter returns.
     */
    private static final String tl1ParamName = bundle.getStringSafely("SPLI.COMMSTYPE_TL1PARAM");

    // Values
    public static final PARAM_SPLI_COMMSTYPE LOCAL = new PARAM_SPLI_COMMSTYPE(bundle.getStringSafely("SPLI.LOCAL"), bundle.getStringSafely("SPLI.TL1.LOCAL"));

    public static final PARAM_SPLI_COMMSTYPE REMOTE = new PARAM_SPLI_COMMSTYPE(bundle.getStringSafely("SPLI.REMOTE"), bundle.getStringSafely("SPLI.TL1.REMOTE"));

    private static Vector values;

    static {
        values = new Vector(2);
        values.add(LOCAL);
        values.add(REMOTE);
    }

    private PARAM_SPLI_COMMSTYPE(String displayValue, String tl1Value) {
       super(displayValue, tl1Value);
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }

    public static List getValues() {
        return (List) values.clone();
    }

    public static PARAM_SPLI_COMMSTYPE getInstance(String aTl1Value) {
        return (PARAM_SPLI_COMMSTYPE) TL1ParamValues.getInstance(aTl1Value, values);
    }
}
