/*
 * Defines the two TL1 PASSIVE values, OFF and ON, of an OSPF circuit, and a bundle column header
 * for them. The constants are built first. The static block then collects them into a shared
 * vector. getInstance hands that vector to the base class to map a TL1 token back to a constant.
 */
package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

/**
 * Enumerated TL1 parameter. Passive mode of an OSPF circuit.
 */
public final class PARAM_OSPF_CIRCUIT_PASSIVE extends TL1ParamValues implements VikingEnumResource {
    // Attribute
    private static final String columnHeader = bundle.getStringSafely("OSPF_CIRCUIT_HEADER.PASSIVE");

    private static final String tl1ParamName = "PASSIVE";

    // Values
    public static final PARAM_OSPF_CIRCUIT_PASSIVE OFF = new PARAM_OSPF_CIRCUIT_PASSIVE(bundle.getStringSafely("OSPF_CIRCUIT_PASSIVE.OFF"),"OFF");

    public static final PARAM_OSPF_CIRCUIT_PASSIVE ON = new PARAM_OSPF_CIRCUIT_PASSIVE(bundle.getStringSafely("OSPF_CIRCUIT_PASSIVE.ON"),"ON");

    private static Vector values;

    static {
        values = new Vector(2);
        values.add(OFF);
        values.add(ON);
    }

    /**
     * The constructor is private, so OFF and ON are the only instances. The values are fixed when
     * the class loads.
     */
    private PARAM_OSPF_CIRCUIT_PASSIVE(String displayValue, String tl1Value) {
       super(displayValue, tl1Value);
    }

    public static String getColumnHeader() {
        return columnHeader;
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }

    public static PARAM_OSPF_CIRCUIT_PASSIVE getInstance(String aTl1Value) {
        return (PARAM_OSPF_CIRCUIT_PASSIVE) TL1ParamValues.getInstance(aTl1Value, values);
    }
}
