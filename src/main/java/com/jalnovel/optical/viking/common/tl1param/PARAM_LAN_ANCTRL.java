/*
 * Holds the three values of the TL1 parameter ANCTRL, AUTO, MASTER and SLAVE, with display texts
 * from the shared bundle. The private constructor makes these the only instances. getValues hands
 * out the list in declaration order, for example for a choice box, and getInstance maps TL1 text
 * back to a constant.
 */
package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

/**
 * Enumerated TL1 parameter. Auto-negotiation control of a LAN port.
 */
public final class PARAM_LAN_ANCTRL extends TL1ParamValues implements VikingEnumResource {
    // Attribute
    private static final String columnHeader = bundle.getStringSafely("LAN_HEADER.ANCTRL");

    private static final String tl1ParamName = "ANCTRL";

    // Values
    public static final PARAM_LAN_ANCTRL AUTO = new PARAM_LAN_ANCTRL(bundle.getStringSafely("LAN_ANCTRL.AUTO"),"AUTO");

    public static final PARAM_LAN_ANCTRL MASTER = new PARAM_LAN_ANCTRL(bundle.getStringSafely("LAN_ANCTRL.MASTER"),"MASTER");

    public static final PARAM_LAN_ANCTRL SLAVE = new PARAM_LAN_ANCTRL(bundle.getStringSafely("LAN_ANCTRL.SLAVE"),"SLAVE");

    private static Vector values;

    static {
        // Runs after the three constants exist, because static initializers run in textual order;
        // the capacity only fits the three.
        values = new Vector(3);
        values.add(AUTO);
        values.add(MASTER);
        values.add(SLAVE);
    }

    private PARAM_LAN_ANCTRL(String displayValue, String tl1Value) {
       super(displayValue, tl1Value);
    }

    public static String getColumnHeader() {
        return columnHeader;
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }

    /**
     * Vector.clone gives a shallow copy, so a caller may reorder or remove entries without
     * changing the list getInstance searches. The constants themselves are shared.
     */
    public static List getValues() {
        return (List) values.clone();
    }

    /**
     * Exact, case-sensitive match: "MASTER" gives MASTER; null or "master" gives null.
     */
    public static PARAM_LAN_ANCTRL getInstance(String aTl1Value) {
        return (PARAM_LAN_ANCTRL) TL1ParamValues.getInstance(aTl1Value, values);
    }
}
