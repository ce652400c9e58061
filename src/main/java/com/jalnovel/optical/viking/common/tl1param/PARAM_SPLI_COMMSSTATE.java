/*
 * Defines the two TL1 COMMSSTATE values of a shelf-pair link, UP and DOWN, each pairing a bundle
 * display text with its token. After the constants are built, the static block gathers them into a
 * shared vector. getInstance passes that vector to the base class to turn a TL1 token back into
 * its constant.
 */
package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

/**
 * Enumerated TL1 parameter. Communication state of a shelf-pair link.
 */
public final class PARAM_SPLI_COMMSSTATE extends TL1ParamValues implements VikingEnumResource {
    private static final String tl1ParamName = "COMMSSTATE";

    // Values
    public static final PARAM_SPLI_COMMSSTATE UP = new PARAM_SPLI_COMMSSTATE(bundle.getStringSafely("SPLI_COMMSSTATE.UP"),"UP");

    public static final PARAM_SPLI_COMMSSTATE DOWN = new PARAM_SPLI_COMMSSTATE(bundle.getStringSafely("SPLI_COMMSSTATE.DOWN"),"DOWN");

    private static Vector values;

    static {
        values = new Vector(2);
        values.add(UP);
        values.add(DOWN);
    }

    private PARAM_SPLI_COMMSSTATE(String displayValue, String tl1Value) {
       super(displayValue, tl1Value);
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }

    /**
     * The cast is needed because the base class lookup is shared. The vector given to it contains
     * only UP and DOWN.
     */
    public static PARAM_SPLI_COMMSSTATE getInstance(String aTl1Value) {
        return (PARAM_SPLI_COMMSSTATE) TL1ParamValues.getInstance(aTl1Value, values);
    }
}
