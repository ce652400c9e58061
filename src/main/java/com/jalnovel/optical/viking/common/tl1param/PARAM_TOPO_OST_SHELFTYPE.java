package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;
import com.jalnovel.optical.viking.server.app.topology.ost.TopoOstShelfType;

import java.util.Vector;

/**
 * The values of the SHELFTYPE of an OST (optical section topology) entry, as TL1 gives them, and
 * the topology value each stands for.
 */
public final class PARAM_TOPO_OST_SHELFTYPE extends TL1ParamValues implements VikingEnumResource {

    /**
     * TL1 name of the parameter. No column header is defined for it.
     */
    private static final String tl1ParamName = "SHELFTYPE";

    public static final PARAM_TOPO_OST_SHELFTYPE AMP = new PARAM_TOPO_OST_SHELFTYPE(bundle.getStringSafely("TOPO_OST_SHELFTYPE.AMP"), "AMP");

    public static final PARAM_TOPO_OST_SHELFTYPE CHA = new PARAM_TOPO_OST_SHELFTYPE(bundle.getStringSafely("TOPO_OST_SHELFTYPE.CHA"), "CHA");

    public static final PARAM_TOPO_OST_SHELFTYPE CCA = new PARAM_TOPO_OST_SHELFTYPE(bundle.getStringSafely("TOPO_OST_SHELFTYPE.CCA"), "CCA");

    public static final PARAM_TOPO_OST_SHELFTYPE DGE = new PARAM_TOPO_OST_SHELFTYPE(bundle.getStringSafely("TOPO_OST_SHELFTYPE.DGE"), "DGE");

    private static Vector values;

    static {
        // Capacity 4 for the four shelf types. The block must follow them, since static
        // initializers run in textual order.
        values = new Vector(4);
        values.add(AMP);
        values.add(CHA);
        values.add(CCA);
        values.add(DGE);
    }

    private PARAM_TOPO_OST_SHELFTYPE(String displayValue, String tl1Value) {
        super(displayValue, tl1Value);
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }

    /**
     * Searches only AMP, CHA, CCA and DGE.
     */
    public static PARAM_TOPO_OST_SHELFTYPE getInstance(String aTl1Value) {
        return (PARAM_TOPO_OST_SHELFTYPE) TL1ParamValues.getInstance(aTl1Value, values);
    }

    /**
     * @return the topology value this TL1 value stands for, or null for one the topology does not know
     */
    public TopoOstShelfType getCommonEnumValue() {
        // The TL1 value must equal a TopoOstShelfType constant name exactly, case included: "CCA"
        // maps only if that enum declares CCA. valueOf throws IllegalArgumentException otherwise,
        // and that becomes null.
        try {
            return TopoOstShelfType.valueOf(getTL1Value());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
