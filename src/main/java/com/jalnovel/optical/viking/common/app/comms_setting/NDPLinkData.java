/*
 * Pairs a facility, resolved through the product's facility model by the superclass, with the
 * carrier given at construction.
 */
package com.jalnovel.optical.viking.common.app.comms_setting;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;

/**
 * A facility that carries NDP, with the carrier it uses.
 */
public class NDPLinkData extends OpticalFacilityData {

    private final PARAM_LLSDCC_CARRIER carrier;

    public NDPLinkData(String aid, PARAM_LLSDCC_CARRIER carrier, Viking product) {
        super(aid, product);
        this.carrier = carrier;
    }

    /**
     * Overrides the superclass getter, whose own carrier field stays null under the constructor
     * used here.
     */
    @Override
    public PARAM_LLSDCC_CARRIER getCarrier() {
        return this.carrier;
    }
}
