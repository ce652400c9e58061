/*
 * Holds the two values of the TL1 parameter FTPSERVER, ENABLED and DISABLED, with display texts
 * read from the shared bundle. The private constructor makes them the only instances. This class
 * keeps no value list, so it has no lookup by TL1 text of its own.
 */
package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

/**
 * Enumerated TL1 parameter. State of a server on the network element.
 */
public final class PARAM_FTP_SERVER extends TL1ParamValues implements VikingEnumResource {
    private static final String tl1ParamName = "FTPSERVER";

    // Values
    public static final PARAM_FTP_SERVER ENABLED = new PARAM_FTP_SERVER(bundle.getStringSafely("FTP_SERVER.ENABLED"),"ENABLED");

    public static final PARAM_FTP_SERVER DISABLED = new PARAM_FTP_SERVER(bundle.getStringSafely("FTP_SERVER.DISABLED"),"DISABLED");

    private PARAM_FTP_SERVER(String displayValue, String tl1Value) {
       super(displayValue, tl1Value);
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }
}
