package com.jalnovel.optical.viking.connections.photonic.common;

import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectType;
import com.jalnovel.tnui.util.Constant;
import com.jalnovel.tnui.util.Domain;

/**
 * The kinds of photonic cross-connect: one way and two way, each with one end point on either side.
 */
public interface CrossConnectionConstants {

    /**
     * PhotonicConnectionLogic compares this key to drop one way from the choices when no equipment
     * supports it.
     */
    CrossConnectType ONEWAY = new CrossConnectType("1WAY", true, 1, 1);

    CrossConnectType TWOWAY = new CrossConnectType("2WAY", false, 1, 1);

    /** Every kind above, to look a kind up by its TL1 key. */
    Domain allCrossConnectTypes = new Domain(new Constant[] {ONEWAY, TWOWAY});
}
