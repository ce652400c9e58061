package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

/**
 * Enumerated TL1 parameter. Whether the OSPF router is an autonomous system border router.
 */
public final class PARAM_OSPF_ROUTER_ASBR extends TL1ParamValues implements VikingEnumResource {
    /**
     * TL1 name of the parameter. No column header is defined for it.
     */
    private static final String tl1ParamName = "ASBR";

    /**
     * Private, so no instances can be made outside this class.
     */
    private PARAM_OSPF_ROUTER_ASBR(String displayValue, String tl1Value) {
       super(displayValue, tl1Value);
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }
}
