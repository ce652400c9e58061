package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

/**
 * Enumerated TL1 parameter. Redistribution of the shelf IP address by the OSPF router.
 */
public final class ParamOSPFRouterShelfIpRedistribution extends TL1ParamValues implements VikingEnumResource {
    /**
     * TL1 name of the parameter. No column header is defined for it.
     */
    private static final String tl1ParamName = "SHELFIPREDIST";

    /**
     * Private, so no instances can be made outside this class.
     */
    private ParamOSPFRouterShelfIpRedistribution(String displayValue, String tl1Value) {
       super(displayValue, tl1Value);
    }

    public static String getTl1ParamName() {
        return tl1ParamName;
    }
}
