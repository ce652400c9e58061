package com.sellara.optical.viking.photonicconnections.photonicconnection.common;

import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectType;
import com.jalnovel.tnui.util.Domain;

/**
 * The types of photonic cross-connects, by their TL1 keys.
 */
public final class CrossConnectionConstants {

    /** One way: the signal goes from the from end point to the to end point only. */
    public static final CrossConnectType ONEWAY = new CrossConnectType("1WAY", true, 1, 1);

    /** Two way: the signal goes both ways between the end points. */
    public static final CrossConnectType TWOWAY = new CrossConnectType("2WAY", false, 1, 1);

    /** Two way, path protected: one from end point and a working and a protecting to end point. */
    public static final CrossConnectType TWOWAYPR = new CrossConnectType("2WAYPR", false, 1, 2);

    /** Loopback: the signal is sent back on the end point it came in on. */
    public static final CrossConnectType LPBK = new CrossConnectType("LPBK", true, 1, 1);

    /** All types, in the order the dialogs offer them. */
    public static final CrossConnectType[] crossConnectTypeConstants = { ONEWAY, TWOWAY, TWOWAYPR, LPBK };

    /** All types, to look one up by its TL1 key. */
    public static final Domain allCrossConnectTypes = new Domain(crossConnectTypeConstants);

    /**
     * This class holds only constants and is never instantiated. The type array and the domain
     * share the same four instances.
     */
    private CrossConnectionConstants() {
    }
}
