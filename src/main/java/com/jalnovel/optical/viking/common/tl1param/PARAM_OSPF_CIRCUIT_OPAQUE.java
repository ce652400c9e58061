/*
 * Defines the two TL1 OPAQUE values, OFF and ON, of an OSPF circuit, each pairing a bundle display
 * text with its token. The static block puts the already-built constants into a shared vector.
 * getInstance passes that vector to the base class to resolve a token. This class reads no column
 * header from the bundle.
 */
package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

/**
 * Enumerated TL1 parameter. Opaque advertisement of an OSPF circuit.
 */
public final class PARAM_OSPF_CIRCUIT_OPAQUE extends TL1ParamValues implements VikingEnumResource {
    private static final String tl1ParamName = "OPAQUE";

    // Values
    public static final PARAM_OSPF_CIRCUIT_OPAQUE OFF = new PARAM_OSPF_CIRCUIT_OPAQUE(bundle.getStringSafely("OSPF_CIRCUIT_OPAQUE.OFF"),"OFF");

    public static final PARAM_OSPF_CIRCUIT_OPAQUE ON = new PARAM_OSPF_CIRCUIT_OPAQUE(bundle.getStringSafely("OSPF_CIRCUIT_OPAQUE.ON"),"ON");

    private static Vector values;

    static {
        values = new Vector(2);
        values.add(OFF);
        values.add(ON);
    }

    private PARAM_OSPF_CIRCUIT_OPAQUE(String displayValue, String tl1Value) {
       super(displayValue, tl1Value);
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }

    /**
     * The cast is needed because the base class lookup is shared by all parameter types. The
     * vector passed here holds only this class's two constants.
     */
    public static PARAM_OSPF_CIRCUIT_OPAQUE getInstance(String aTl1Value) {
        return (PARAM_OSPF_CIRCUIT_OPAQUE) TL1ParamValues.getInstance(aTl1Value, values);
    }
}
