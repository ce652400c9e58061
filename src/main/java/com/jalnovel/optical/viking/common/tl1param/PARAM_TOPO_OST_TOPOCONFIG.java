package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;
import com.jalnovel.optical.viking.server.app.topology.ost.TopoOstTopoConfig;

import java.util.Vector;

/**
 * The values of the TOPOCONFIG of an OST (optical section topology) entry, as TL1 gives them, and
 * the topology value each stands for.
 */
public final class PARAM_TOPO_OST_TOPOCONFIG extends TL1ParamValues implements VikingEnumResource {

    /**
     * TL1 name of the parameter. No column header is defined for it.
     */
    private static final String tl1ParamName = "TOPOCONFIG";

    public static final PARAM_TOPO_OST_TOPOCONFIG UNKNOWN = new PARAM_TOPO_OST_TOPOCONFIG(bundle.getStringSafely("TOPO_OST_TOPOCONFIG.UNKNOWN"), "UNKNOWN");

    public static final PARAM_TOPO_OST_TOPOCONFIG LINEAR = new PARAM_TOPO_OST_TOPOCONFIG(bundle.getStringSafely("TOPO_OST_TOPOCONFIG.LINEAR"), "LINEAR");

    public static final PARAM_TOPO_OST_TOPOCONFIG RING = new PARAM_TOPO_OST_TOPOCONFIG(bundle.getStringSafely("TOPO_OST_TOPOCONFIG.RING"), "RING");

    public static final PARAM_TOPO_OST_TOPOCONFIG DIOADM = new PARAM_TOPO_OST_TOPOCONFIG(bundle.getStringSafely("TOPO_OST_TOPOCONFIG.DIOADM"), "DIOADM");

    private static Vector values;

    static {
        // Capacity 4 for UNKNOWN, LINEAR, RING and DIOADM. The block must follow them, since
        // static initializers run in textual order.
        values = new Vector(4);
        values.add(UNKNOWN);
        values.add(LINEAR);
        values.add(RING);
        values.add(DIOADM);
    }

    private PARAM_TOPO_OST_TOPOCONFIG(String displayValue, String tl1Value) {
        super(displayValue, tl1Value);
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }

    /**
     * Searches only the four configurations added above.
     */
    public static PARAM_TOPO_OST_TOPOCONFIG getInstance(String aTl1Value) {
        return (PARAM_TOPO_OST_TOPOCONFIG) TL1ParamValues.getInstance(aTl1Value, values);
    }

    /**
     * @return the topology value this TL1 value stands for, or null for one the topology does not know
     */
    public TopoOstTopoConfig getCommonEnumValue() {
        // The TL1 value must equal a TopoOstTopoConfig constant name exactly, case included:
        // "RING" maps only if that enum declares RING. Any other name makes valueOf throw
        // IllegalArgumentException, which is returned as null. The TL1 constant UNKNOWN therefore
        // still yields null if the enum lacks it.
        try {
            return TopoOstTopoConfig.valueOf(getTL1Value());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
