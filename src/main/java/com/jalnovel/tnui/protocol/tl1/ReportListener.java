package com.jalnovel.tnui.protocol.tl1;

/**
 * Receives the autonomous reports it registered for with the TL1Engine.
 */
public interface ReportListener
{
    /**
     * Called on the Swing event thread. A RuntimeException thrown here is printed and does not
     * stop the other listeners.
     */
    void received(Report report);
}
