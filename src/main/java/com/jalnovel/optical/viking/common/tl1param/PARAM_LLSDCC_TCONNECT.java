/*
 * Holds only the TL1 name TCONNECT and a bundle column header for a DCC link's
 * transparent-connection parameter. The class declares no value constants and its constructor is
 * private, so in practice it serves just the two static getters.
 */
package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

/**
 * Enumerated TL1 parameter. Transparent connection of a DCC link.
 */
public final class PARAM_LLSDCC_TCONNECT extends TL1ParamValues implements VikingEnumResource {
    // Attribute
    private static final String columnHeader = bundle.getStringSafely("LLSDCC_HEADER.TCONNECT");

    private static final String tl1ParamName = "TCONNECT";

    private PARAM_LLSDCC_TCONNECT(String displayValue, String tl1Value) {
       super(displayValue, tl1Value);
    }

    public static String getColumnHeader() {
        return columnHeader;
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }
}
