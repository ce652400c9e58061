/*
 * Defines the five fixed values of the TL1 OPER_CONFIG parameter of a LAN port. Each constant
 * pairs a display text, read from the inherited bundle, with the exact TL1 token. The static block
 * runs after the constants are built and gathers them into a shared vector. getInstance hands that
 * vector to the base class to turn a TL1 token back into its constant. The column header and
 * parameter name are read once, when the class loads.
 */
package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

/**
 * Enumerated TL1 parameter. Operational speed and duplex of a LAN port.
 */
public final class PARAM_LAN_OPER_CONFIG extends TL1ParamValues implements VikingEnumResource {
    // Attribute
    private static final String columnHeader = bundle.getStringSafely("LAN_HEADER.OPER_CONFIG");

    private static final String tl1ParamName = "OPER_CONFIG";

    // Values
    public static final PARAM_LAN_OPER_CONFIG HD10BT = new PARAM_LAN_OPER_CONFIG(bundle.getStringSafely("LAN_OPER_CONFIG.HD10BT"),"HD10BT");

    public static final PARAM_LAN_OPER_CONFIG FD10BT = new PARAM_LAN_OPER_CONFIG(bundle.getStringSafely("LAN_OPER_CONFIG.FD10BT"),"FD10BT");

    public static final PARAM_LAN_OPER_CONFIG HD100BT = new PARAM_LAN_OPER_CONFIG(bundle.getStringSafely("LAN_OPER_CONFIG.HD100BT"),"HD100BT");

    public static final PARAM_LAN_OPER_CONFIG FD100BT = new PARAM_LAN_OPER_CONFIG(bundle.getStringSafely("LAN_OPER_CONFIG.FD100BT"),"FD100BT");

    public static final PARAM_LAN_OPER_CONFIG FD1000BT = new PARAM_LAN_OPER_CONFIG(bundle.getStringSafely("LAN_OPER_CONFIG.FD1000BT"),"FD1000BT");

    private static Vector values;

    static {
        // The capacity matches the five constants. The add order below is the order the vector
        // holds them in. This block must stay after the constant declarations it reads.
        values = new Vector(5);
        values.add(HD10BT);
        values.add(FD10BT);
        values.add(HD100BT);
        values.add(FD100BT);
        values.add(FD1000BT);
    }

    /**
     * The constructor is private, so the five constants above are the only instances.
     */
    private PARAM_LAN_OPER_CONFIG(String displayValue, String tl1Value) {
       super(displayValue, tl1Value);
    }

    public static String getColumnHeader() {
        return columnHeader;
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }

    public static PARAM_LAN_OPER_CONFIG getInstance(String aTl1Value) {
        return (PARAM_LAN_OPER_CONFIG) TL1ParamValues.getInstance(aTl1Value, values);
    }
}
