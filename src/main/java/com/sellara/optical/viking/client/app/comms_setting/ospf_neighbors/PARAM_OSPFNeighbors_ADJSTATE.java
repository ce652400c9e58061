package com.sellara.optical.viking.client.app.comms_setting.ospf_neighbors;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

import java.util.List;
import java.util.Vector;

/**
 * Adjacency State
 */
public final class PARAM_OSPFNeighbors_ADJSTATE extends TL1ParamValues implements VikingEnumResource {

    private static final long serialVersionUID = 1L;

    /**
     * This is the TL1 keyword whose value parseLine reads for the adjacency state.
     */
    private static final String tl1ParamName = "ADJSTATE";
    /** Enumeration for Attempt */
    public static final PARAM_OSPFNeighbors_ADJSTATE ATTEMPT = new PARAM_OSPFNeighbors_ADJSTATE(bundle.getStringSafely("OSPFNeighbors.ATTEMPT"),
            "ATTEMPT");
    /** Enumeration for Down */
    public static final PARAM_OSPFNeighbors_ADJSTATE DOWN = new PARAM_OSPFNeighbors_ADJSTATE(bundle.getStringSafely("OSPFNeighbors.DOWN"),
            "DOWN");
    /** Enumeration for Exchange */
    public static final PARAM_OSPFNeighbors_ADJSTATE EXCHANGE = new PARAM_OSPFNeighbors_ADJSTATE(bundle.getStringSafely("OSPFNeighbors.EXCHANGE"),
            "EXCHANGE");
    /** Enumeration for Exchange Start */
    public static final PARAM_OSPFNeighbors_ADJSTATE EXCHANGESTART = new PARAM_OSPFNeighbors_ADJSTATE(bundle
            .getStringSafely("OSPFNeighbors.EXCHANGESTART"), "EXCHANGESTART");
    /** Enumeration for FULL */
    public static final PARAM_OSPFNeighbors_ADJSTATE FULL = new PARAM_OSPFNeighbors_ADJSTATE(bundle.getStringSafely("OSPFNeighbors.FULL"),
            "FULL");
    /** Enumeration for Initializing */
    public static final PARAM_OSPFNeighbors_ADJSTATE INITIALIZING = new PARAM_OSPFNeighbors_ADJSTATE(bundle
            .getStringSafely("OSPFNeighbors.INITIALIZING"), "INITIALIZING");
    /** Enumeration for Loading */
    public static final PARAM_OSPFNeighbors_ADJSTATE LOADING = new PARAM_OSPFNeighbors_ADJSTATE(bundle.getStringSafely("OSPFNeighbors.LOADING"),
            "LOADING");
    /** Enumeration for TWOWAY */
    public static final PARAM_OSPFNeighbors_ADJSTATE TWOWAY = new PARAM_OSPFNeighbors_ADJSTATE(bundle.getStringSafely("OSPFNeighbors.TWOWAY"),
            "TWOWAY");
    /** Enumeration for Other */
    public static final PARAM_OSPFNeighbors_ADJSTATE OTHER = new PARAM_OSPFNeighbors_ADJSTATE(bundle.getStringSafely("OSPFNeighbors.OTHER"),
            "OTHER");

    /** List of the only instances of the hardwired values. */
    private static Vector<PARAM_OSPFNeighbors_ADJSTATE> values = new Vector<PARAM_OSPFNeighbors_ADJSTATE>(2);
    static {
        // Every new constant must also be added here, or getInstance will never return it.
        values.add(ATTEMPT);
        values.add(DOWN);
        values.add(EXCHANGE);
        values.add(EXCHANGESTART);
        values.add(FULL);
        values.add(INITIALIZING);
        values.add(LOADING);
        values.add(TWOWAY);
        values.add(OTHER);
    }

    /**
     * Creates a new instance.
     * 
     * @param displayValue
     *            Display value of the object.
     * @param tl1Value
     *            TL1 value of the object.
     */
    private PARAM_OSPFNeighbors_ADJSTATE(String displayValue, String tl1Value) {
        super(displayValue, tl1Value);
    }

    /**
     * @return TL1 parameter name associated with this class.
     */
    public static String getTl1ParamName() {
        return tl1ParamName;
    }

    /**
     * @return List of immutable PARAM_OSPFNeighbors_ADJSTATE objects.
     */
    public static List getValues() {
        // Callers get a clone of the list, so changing it cannot alter the registered values,
        // although the elements are shared.
        return (List) values.clone();
    }

    /**
     * Gets a PARAM_OSPFNeighbors_ADJSTATE object based on the specified TL1 value.
     * 
     * @param aTl1Value
     *            TL1 value to check for.
     * @return PARAM_OSPFNeighbors_ADJSTATE instance or <CODE>null</CODE> if aValue is not valid.
     */
    public static PARAM_OSPFNeighbors_ADJSTATE getInstance(String aTl1Value) {
        // Returns null when the value matches none of the nine TL1 tokens.
        return (PARAM_OSPFNeighbors_ADJSTATE) TL1ParamValues.getInstance(aTl1Value, getValues());
    }
}
