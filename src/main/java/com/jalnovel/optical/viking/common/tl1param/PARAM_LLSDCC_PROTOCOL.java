/*
 * Defines the five TL1 PROTOCOL values of a DCC link: LAPD, PPP, NDP, TRANSP and ETHERNET. Each
 * pairs a bundle display text with its token. After the constants are built, the static block
 * gathers them in declared order into one shared vector. getInstance hands that vector to the base
 * class to turn a TL1 token back into its constant.
 */
package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

/**
 * Enumerated TL1 parameter. Layer 2 protocol of a DCC link.
 */
public final class PARAM_LLSDCC_PROTOCOL extends TL1ParamValues implements VikingEnumResource {
    // Attribute
    private static final String columnHeader = bundle.getStringSafely("LLSDCC_HEADER.PROTOCOL");

    private static final String tl1ParamName = "PROTOCOL";

    // Values
    public static final PARAM_LLSDCC_PROTOCOL LAPD = new PARAM_LLSDCC_PROTOCOL(bundle.getStringSafely("LLSDCC_PROTOCOL.LAPD"),"LAPD");

    public static final PARAM_LLSDCC_PROTOCOL PPP = new PARAM_LLSDCC_PROTOCOL(bundle.getStringSafely("LLSDCC_PROTOCOL.PPP"),"PPP");

    public static final PARAM_LLSDCC_PROTOCOL NDP = new PARAM_LLSDCC_PROTOCOL(bundle.getStringSafely("LLSDCC_PROTOCOL.NDP"),"NDP");

    public static final PARAM_LLSDCC_PROTOCOL TRANSP = new PARAM_LLSDCC_PROTOCOL(bundle.getStringSafely("LLSDCC_PROTOCOL.TRANSP"),"TRANSP");

    public static final PARAM_LLSDCC_PROTOCOL ETHERNET = new PARAM_LLSDCC_PROTOCOL(bundle.getStringSafely("LLSDCC_PROTOCOL.ETHERNET"),"ETHERNET");

    private static Vector values;

    static {
        // The vector starts with room for exactly five entries. Adding a sixth constant here would
        // still work, because a Vector grows on add.
        values = new Vector(5);
        values.add(LAPD);
        values.add(PPP);
        values.add(NDP);
        values.add(TRANSP);
        values.add(ETHERNET);
    }

    /**
     * The constructor is private, so no code outside this class can add a protocol value. A new
     * protocol needs a new constant above and a matching add in the static block.
     */
    private PARAM_LLSDCC_PROTOCOL(String displayValue, String tl1Value) {
       super(displayValue, tl1Value);
    }

    public static String getColumnHeader() {
        return columnHeader;
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }

    public static PARAM_LLSDCC_PROTOCOL getInstance(String aTl1Value) {
        return (PARAM_LLSDCC_PROTOCOL) TL1ParamValues.getInstance(aTl1Value, values);
    }
}
