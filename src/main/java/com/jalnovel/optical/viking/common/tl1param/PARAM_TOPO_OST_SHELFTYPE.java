package com.jalnovel.optical.viking.common.tl1param;

import com.jalnovel.optical.viking.common.generator.TL1ParamValues;
import com.jalnovel.optical.viking.common.generator.VikingEnumResource;

/**
 * Enumerated TL1 parameter. Shelf type of an optical shelf topology entry.
 */
public final class PARAM_TOPO_OST_SHELFTYPE extends TL1ParamValues implements VikingEnumResource {
    private PARAM_TOPO_OST_SHELFTYPE(String displayValue, String tl1Value) {
       super(displayValue, tl1Value);
    }
}
