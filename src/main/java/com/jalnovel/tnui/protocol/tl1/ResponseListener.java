package com.jalnovel.tnui.protocol.tl1;

/**
 * Receives the responses to a command it sent through the TL1Engine.
 */
public interface ResponseListener
{
    /** Policy: deliver on the Swing event thread. */
    Object SWING_EVENT_THREAD = "SWING_EVENT_THREAD";

    /** Policy: deliver on the TL1 notifier thread. */
    Object TL1_NOTIFIER_THREAD = "TL1_NOTIFIER_THREAD";

    /**
     * @return SWING_EVENT_THREAD or TL1_NOTIFIER_THREAD.
     */
    Object getNotificationPolicy();

    void received(Response response);

    /**
     * Called with the timeout response that is made when no reply came within the timeout given to
     * send.
     */
    void timedOut(Response response);
}
