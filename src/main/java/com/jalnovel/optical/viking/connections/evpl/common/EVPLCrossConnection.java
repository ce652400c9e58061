package com.jalnovel.optical.viking.connections.evpl.common;

import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectType;

/**
 * An EVPL cross-connection: its id, its from and to end points, its rate and type, and the
 * virtual circuit (VCID) and service (SVID) ids it carries.
 */
public class EVPLCrossConnection {

    /**
     * Every field is set once in the constructor, and none is checked for null.
     */
    public final String connid;

    public final String from;

    public final String to;

    public final CrossConnectType type;

    public final String vcid;

    public final String svid;

    /**
     * Unlike the other fields, the rate is reached only through getRate.
     */
    private final PayloadRateI rate;

    public EVPLCrossConnection(String connid, String from, String to, PayloadRateI rate, CrossConnectType type,
            String vcid, String svid) {
        this.connid = connid;
        this.from = from;
        this.to = to;
        this.rate = rate;
        this.type = type;
        this.vcid = vcid;
        this.svid = svid;
    }

    public String getConnID() {
        return connid;
    }

    public PayloadRateI getRate() {
        return rate;
    }
}
