package com.jalnovel.optical.viking.testtoolkit.testAccessChannel;

import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.connections.crossconnects.common.EndPoint;

/** A test access channel: the end point a test access session can use, and whether one does. */
public class TestAccessChannel {

    private final EndPoint testChannel;

    private final PayloadRateI rate;

    private boolean active;

    public TestAccessChannel(EndPoint testChannel, PayloadRateI rate) {
        this.testChannel = testChannel;
        this.rate = rate;
    }

    public EndPoint getTestChannel() {
        return testChannel;
    }

    public void setActivity(boolean active) {
        // Only changes the "(in use)" mark that toString adds.
        this.active = active;
    }

    @Override
    public String toString() {
        // For example, an end point and its rate followed by " (in use)" while a session uses the
        // channel.
        return testChannel + " " + rate + (active ? " (in use)" : "");
    }
}
