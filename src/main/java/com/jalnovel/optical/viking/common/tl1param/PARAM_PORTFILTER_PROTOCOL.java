/*
 * Defines the two TL1 PROTOCOL values of a port filter, TCP and UDP, each pairing a bundle display
 * text with its token. The static block collects the constants, after they are built, into a
 * shared vector. getInstance hands that vector to the base class to map a token back to a
 * constant.
 */
package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

/**
 * Enumerated TL1 parameter. Protocol of a port filter.
 */
public final class PARAM_PORTFILTER_PROTOCOL extends TL1ParamValues implements VikingEnumResource {
    /**
     * Other classes in this package also use the name PROTOCOL. Each class returns its own copy
     * through its own static getter, so the names do not clash.
     */
    private static final String tl1ParamName = "PROTOCOL";

    // Values
    public static final PARAM_PORTFILTER_PROTOCOL TCP = new PARAM_PORTFILTER_PROTOCOL(bundle.getStringSafely("PORTFILTER_PROTOCOL.TCP"),"TCP");

    public static final PARAM_PORTFILTER_PROTOCOL UDP = new PARAM_PORTFILTER_PROTOCOL(bundle.getStringSafely("PORTFILTER_PROTOCOL.UDP"),"UDP");

    private static Vector values;

    static {
        values = new Vector(2);
        values.add(TCP);
        values.add(UDP);
    }

    private PARAM_PORTFILTER_PROTOCOL(String displayValue, String tl1Value) {
       super(displayValue, tl1Value);
    }

    public static PARAM_PORTFILTER_PROTOCOL getInstance(String aTl1Value) {
        return (PARAM_PORTFILTER_PROTOCOL) TL1ParamValues.getInstance(aTl1Value, values);
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }
}
