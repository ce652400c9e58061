package com.jalnovel.optical.viking.connections.common;

import com.jalnovel.tnui.util.Domain;

/**
 * The cross-connection types the network element reports (CCT values).
 */
public final class CrossConnectionConstants {

    /** One way, one end point on each side. */
    public static final CrossConnectionType ONEWAY = new CrossConnectionType("1WAY", true, 1, 1);
    /** Two way, one end point on each side. */
    public static final CrossConnectionType TWOWAY = new CrossConnectionType("2WAY", false, 1, 1);
    /** One way, path protected: a switch mate on the "from" side. */
    public static final CrossConnectionType ONEWAYPR = new CrossConnectionType("1WAYPR", true, 2, 1);
    /** Two way, path protected: a switch mate on the "from" side. */
    public static final CrossConnectionType TWOWAYPR = new CrossConnectionType("2WAYPR", false, 2, 1);
    /** A loopback. */
    public static final CrossConnectionType LPBK = new CrossConnectionType("LPBK", true, 1, 1);

    /** Every type, in display order. */
    public static final CrossConnectionType[] crossConnectTypeConstants = {ONEWAY, TWOWAY, ONEWAYPR, TWOWAYPR, LPBK};

    /** Every type, to look one up by its CCT value. */
    public static final Domain allCrossConnectTypes = new Domain(crossConnectTypeConstants);

    /**
     * Holds constants only, so it has no instances.
     */
    private CrossConnectionConstants() {
    }

    /**
     * @param cct a CCT value
     * @return the type with that value (case ignored), or null
     */
    public static CrossConnectionType find(String cct) {
        // A null value finds no type; without this check, trim would throw.
        if (cct == null) {
            return null;
        }
        // The value is trimmed and its case ignored, and the first type in display order that
        // matches wins; for example, " 2wayPR " finds TWOWAYPR.
        for (CrossConnectionType type : crossConnectTypeConstants) {
            if (type.type.equalsIgnoreCase(cct.trim())) {
                return type;
            }
        }
        // A value that names no type, or an empty one, gives null rather than a default type.
        return null;
    }
}
