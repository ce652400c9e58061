/*
 * Holds only the TL1 name ROUTESUMMARISATION. The class has a private constructor and declares no
 * value constants.
 */
package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

/**
 * Enumerated TL1 parameter. Route summarisation of the OSPF router.
 */
public final class PARAM_OSPF_ROUTER_ROUTESUMMARISATION extends TL1ParamValues implements VikingEnumResource {
    private static final String tl1ParamName = "ROUTESUMMARISATION";

    private PARAM_OSPF_ROUTER_ROUTESUMMARISATION(String displayValue, String tl1Value) {
       super(displayValue, tl1Value);
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }
}
