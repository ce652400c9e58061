/*
 * Defines two TL1 CONFIG values, AUTO and MANUAL, each pairing a bundle display text with its TL1
 * token. This class puts them into no list and offers no lookup by token, so code here reaches
 * them only through the two fields. Its private constructor means no other instances can be made
 * outside the class.
 */
package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

/**
 * Enumerated TL1 parameter. Configuration of shelf-level discovery.
 */
public final class PARAM_SLDD_CONFIG extends TL1ParamValues implements VikingEnumResource {
    private static final String tl1ParamName = "CONFIG";

    // Values
    public static final PARAM_SLDD_CONFIG AUTO = new PARAM_SLDD_CONFIG(bundle.getStringSafely("SLDD_CONFIG.AUTO"),"AUTO");

    public static final PARAM_SLDD_CONFIG MANUAL = new PARAM_SLDD_CONFIG(bundle.getStringSafely("SLDD_CONFIG.MANUAL"),"MANUAL");

    private PARAM_SLDD_CONFIG(String displayValue, String tl1Value) {
       super(displayValue, tl1Value);
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }
}
