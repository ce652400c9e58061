package com.jalnovel.optical.viking.connections.evpl.common;

import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectType;

/** The cross-connect types of EVPL connections: two-way, between one end point on each side. */
public class EVPLCrossConnectionConstants {

    /**
     * The one EVPL type: two way, with one end point on each side.
     */
    public static final CrossConnectType[] crossConnectTypeConstants = { new CrossConnectType("2WAY", false, 1, 1) };
}
