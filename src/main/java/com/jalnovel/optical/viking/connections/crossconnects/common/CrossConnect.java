package com.jalnovel.optical.viking.connections.crossconnects.common;

import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.util.Constant;

/**
 * A cross-connect of the network element between two end points, of one payload rate and
 * connection type (CCT), with the activity of the test access on it and the state of a bridge and
 * roll on it.
 */
public class CrossConnect {

    /** Whether a bridge and roll of the cross-connect is in progress. */
    public static class RollState {
        public boolean rollInProgress;
    }

    public final EndPoint from;

    public final EndPoint to;

    /**
     * The raw CCT text from the response, not a CrossConnectionType.
     */
    public final String type;

    /**
     * The reference never changes, but its flag can be set.
     */
    public final RollState rollState = new RollState();

    private final PayloadRateI rate;

    /**
     * A new cross-connect starts idle.
     */
    private Constant activity = Constants.idle;

    public CrossConnect(EndPoint from, EndPoint to, PayloadRateI rate, String type) {
        this.from = from;
        this.to = to;
        this.rate = rate;
        this.type = type;
    }

    public PayloadRateI getRate() {
        return rate;
    }

    public void setActivity(Constant activity) {
        this.activity = activity;
    }
}
