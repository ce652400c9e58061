package com.jalnovel.optical.viking.util;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.ExpressTL1PollingCommand;

/**
 * A TL1 command that is sent to the network element again at each polling interval, and that
 * waits for each reply at most the given timeout.
 */
public abstract class VikingTL1PollingCommand extends ExpressTL1PollingCommand
{
    public VikingTL1PollingCommand(String cmd, Session mySession, int pollingIntervalInSeconds,
            int timeoutPeriod)
    {
        super(cmd, mySession, pollingIntervalInSeconds, timeoutPeriod);
        // This is set after the superclass constructor returns, so it is the last timeout applied
        // during construction.
        setTimeOut(timeoutPeriod);
    }

    /**
     * Subclasses read the reply lines and then call this; the lines they leave are dropped with
     * the reply once it is complete.
     */
    @Override
    protected void parse()
    {
    }
}
