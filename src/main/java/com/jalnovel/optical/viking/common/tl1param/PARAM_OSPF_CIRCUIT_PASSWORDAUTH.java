/*
 * Defines the three TL1 PASSWORDAUTH values of an OSPF circuit: OFF, ON and MD5. Each pairs a
 * bundle display text with its token, and a bundle column header labels the parameter. After the
 * constants exist, the static block gathers them in declared order into a shared vector.
 * getInstance passes that vector to the base class to resolve a TL1 token.
 */
package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

/**
 * Enumerated TL1 parameter. Authentication of an OSPF circuit.
 */
public final class PARAM_OSPF_CIRCUIT_PASSWORDAUTH extends TL1ParamValues implements VikingEnumResource {
    // Attribute
    private static final String columnHeader = bundle.getStringSafely("OSPF_CIRCUIT_HEADER.PASSWORDAUTH");

    private static final String tl1ParamName = "PASSWORDAUTH";

    // Values
    public static final PARAM_OSPF_CIRCUIT_PASSWORDAUTH OFF = new PARAM_OSPF_CIRCUIT_PASSWORDAUTH(bundle.getStringSafely("OSPF_CIRCUIT_PASSWORDAUTH.OFF"),"OFF");

    public static final PARAM_OSPF_CIRCUIT_PASSWORDAUTH ON = new PARAM_OSPF_CIRCUIT_PASSWORDAUTH(bundle.getStringSafely("OSPF_CIRCUIT_PASSWORDAUTH.ON"),"ON");

    /**
     * MD5 is a third choice beside OFF and ON, so this parameter is not a simple on/off switch.
     */
    public static final PARAM_OSPF_CIRCUIT_PASSWORDAUTH MD5 = new PARAM_OSPF_CIRCUIT_PASSWORDAUTH(bundle.getStringSafely("OSPF_CIRCUIT_PASSWORDAUTH.MD5"),"MD5");

    private static Vector values;

    static {
        // The capacity of three matches the three constants. All three must be added here, or the
        // base class lookup cannot return them.
        values = new Vector(3);
        values.add(OFF);
        values.add(ON);
        values.add(MD5);
    }

    private PARAM_OSPF_CIRCUIT_PASSWORDAUTH(String displayValue, String tl1Value) {
       super(displayValue, tl1Value);
    }

    public static String getColumnHeader() {
        return columnHeader;
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }

    public static PARAM_OSPF_CIRCUIT_PASSWORDAUTH getInstance(String aTl1Value) {
        return (PARAM_OSPF_CIRCUIT_PASSWORDAUTH) TL1ParamValues.getInstance(aTl1Value, values);
    }
}
