/*
 * Holds only the TL1 name PROTOCOL for a reverse port NAT entry. The class has a private
 * constructor and declares no value constants.
 */
package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

/**
 * Enumerated TL1 parameter. Protocol of a reverse port NAT entry.
 */
public final class PARAM_REVERSE_PORT_NAT_PROTOCOL extends TL1ParamValues implements VikingEnumResource {
    private static final String tl1ParamName = "PROTOCOL";

    private PARAM_REVERSE_PORT_NAT_PROTOCOL(String displayValue, String tl1Value) {
       super(displayValue, tl1Value);
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }
}
