package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;
import com.jalnovel.optical.viking.server.app.topology.ost.TopoOstStatus;

import java.util.Vector;

/**
 * The values of the STATUS of an OST (optical section topology) entry, as TL1 gives them, and
 * the topology value each stands for.
 */
public final class PARAM_TOPO_OST_STATUS extends TL1ParamValues implements VikingEnumResource {

    /**
     * TL1 name of the parameter. No column header is defined for it.
     */
    private static final String tl1ParamName = "STATUS";

    public static final PARAM_TOPO_OST_STATUS OK = new PARAM_TOPO_OST_STATUS(bundle.getStringSafely("TOPO_OST_STATUS.OK"), "OK");

    public static final PARAM_TOPO_OST_STATUS PROBLEM = new PARAM_TOPO_OST_STATUS(bundle.getStringSafely("TOPO_OST_STATUS.PROBLEM"), "PROBLEM");

    private static Vector values;

    static {
        // Capacity 2 for OK and PROBLEM. The block must follow them, since static initializers run
        // in textual order.
        values = new Vector(2);
        values.add(OK);
        values.add(PROBLEM);
    }

    private PARAM_TOPO_OST_STATUS(String displayValue, String tl1Value) {
        super(displayValue, tl1Value);
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }

    /**
     * Searches only OK and PROBLEM.
     */
    public static PARAM_TOPO_OST_STATUS getInstance(String aTl1Value) {
        return (PARAM_TOPO_OST_STATUS) TL1ParamValues.getInstance(aTl1Value, values);
    }

    /**
     * @return the topology value this TL1 value stands for, or null for one the topology does not know
     */
    public TopoOstStatus getCommonEnumValue() {
        // The TL1 value must equal a TopoOstStatus constant name exactly, case included. valueOf
        // throws IllegalArgumentException for any other name, which is returned as null.
        try {
            return TopoOstStatus.valueOf(getTL1Value());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
