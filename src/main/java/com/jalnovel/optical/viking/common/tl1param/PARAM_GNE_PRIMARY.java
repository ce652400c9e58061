/*
 * Holds the two values of the TL1 parameter PRIMARY, ENABLE and DISABLE, with display texts from
 * the shared bundle. The private constructor makes these the only instances, and getInstance maps
 * TL1 text back to one of them.
 */
package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

/**
 * Enumerated TL1 parameter. Whether a gateway shelf is primary.
 */
public final class PARAM_GNE_PRIMARY extends TL1ParamValues implements VikingEnumResource {
    // Attribute
    private static final String columnHeader = bundle.getStringSafely("GNE_HEADER.PRIMARY");

    private static final String tl1ParamName = "PRIMARY";

    // Values
    public static final PARAM_GNE_PRIMARY ENABLE = new PARAM_GNE_PRIMARY(bundle.getStringSafely("GNE_PRIMARY.ENABLE"),"ENABLE");

    public static final PARAM_GNE_PRIMARY DISABLE = new PARAM_GNE_PRIMARY(bundle.getStringSafely("GNE_PRIMARY.DISABLE"),"DISABLE");

    private static Vector values;

    static {
        // Built after the constants exist, because static initializers run in textual order, so
        // the list never holds nulls.
        values = new Vector(2);
        values.add(ENABLE);
        values.add(DISABLE);
    }

    private PARAM_GNE_PRIMARY(String displayValue, String tl1Value) {
       super(displayValue, tl1Value);
    }

    public static String getColumnHeader() {
        return columnHeader;
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }

    /**
     * The TL1 texts are ENABLE and DISABLE, and matching is exact, so "ENABLE" gives ENABLE while
     * "ENABLED" or null gives null.
     */
    public static PARAM_GNE_PRIMARY getInstance(String aTl1Value) {
        return (PARAM_GNE_PRIMARY) TL1ParamValues.getInstance(aTl1Value, values);
    }
}
