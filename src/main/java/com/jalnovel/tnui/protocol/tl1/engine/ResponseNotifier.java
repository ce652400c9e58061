package com.jalnovel.tnui.protocol.tl1.engine;

import com.jalnovel.tnui.protocol.tl1.Response;
import com.jalnovel.tnui.protocol.tl1.ResponseListener;

import javax.swing.SwingUtilities;

/**
 * An internal class that keeps the listener, command, ctag and timeout of a pending response,
 * and delivers responses to the listener on the thread its notification policy asks for.
 */
class ResponseNotifier {

    private int timeout;
    private String command;
    private String correlationTag;
    private String acknowledgementCode;
    private ResponseListener listener;
    private long expiryTime;

    /**
     * Constructor.
     * 
     * @param listener the listener that waits for the notification;
     * @param command the TL1Command that originated this notifier.
     * @param ctag the ctag generted by the TL1Command.
     * @param timeout the number of seconds while the response is valid.
     */
    ResponseNotifier(ResponseListener listener, String command, String ctag, int timeout) {
        this.listener = listener;
        this.command = command;
        this.correlationTag = ctag;

        setTimeout(timeout);
    }

    /**
     * Creates a timeout response with the same ctag as this notifier.
     * 
     * @return a timeout response with the same ctag as this notifier.
     */
    Response createTimeout() {
        return new Response(correlationTag, true);
    }

    /**
     * Delivers the response to the appropriate listener.
     * 
     * @param response the Response to deliver.
     */
    void deliver(Response response) {
        if (ParseState.logTL1Parse) {
            MessageDispatcher.logDebug("DELIVERING\n" + response + " " + listener);
        }

        boolean deliver = true;
        // IP and PF acknowledgements are recorded but not delivered, so the listener only sees the
        // final reply.
        if (response.isAcknowledged()) {
            acknowledgementCode = response.getAcknowledgmentCode();
            deliver = !acknowledgementCode.equals("IP") && !acknowledgementCode.equals("PF");
        }
        // We may have acquired the ack code from the continuation
        else {
            // Continuation responses carry no code, so they inherit the one saved from the earlier
            // acknowledgement.
            response.setAcknowledgementCode(acknowledgementCode);
        }

        response.setCommand(command);

        try {
            if (listener != null) {
                // Timeouts are always delivered, even when deliver is false.
                if (response.isTimeout()) {
                    listener.timedOut(response);
                } else if (deliver) {
                    listener.received(response);
                }
            }
        } catch (RuntimeException e) {
            System.err.println("Error while delivering TL1 Response to application.");
            System.err.println("Command Issued: " + response.getCommand());
            System.err.println("Response Received: " + response.toString());

            if (response.getTextBlock() != null) {
                int responseLength = response.getTextBlock().length;

                if (responseLength != 0) {
                    for (int i = 0; i < responseLength; i++) {
                        if (response.getTextBlock()[i] != null) {
                            System.err.println(response.getTextBlock()[i]);
                        }
                    }
                }
            }

            e.printStackTrace();
        }
    }

    /**
     * Clean up all references to the listener and Strings used by this notifier.
     */
    void cleanUp() {
        command = null;
        correlationTag = null;
        acknowledgementCode = null;
        listener = null;
    }

    /**
     * Gets the time at which this notifier expires.
     * 
     * @return the expiry time in milliseconds.
     */
    long getExpiryTime() {
        return expiryTime;
    }

    /**
     * Resets the internal counter used for timing out waiting responses.
     */
    void resetTimeout() {
        // Timeout is in seconds; e.g. 30 gives an expiry 30000 ms from now. The int product
        // overflows for timeouts above about 2147483 seconds.
        expiryTime = System.currentTimeMillis() + (timeout * 1000);
    }

    /**
     * Runs the delivery of this notifier on the appropriate thread.
     * 
     * @param response the Response to deliver.
     */
    void runDelivery(Response response) {
        // A listener with any other policy, or a cleared listener, receives nothing.
        if (listener != null) {
            if (listener.getNotificationPolicy() == ResponseListener.TL1_NOTIFIER_THREAD) {
                deliver(response);
            } else if (listener.getNotificationPolicy() == ResponseListener.SWING_EVENT_THREAD) {
                if (ParseState.logTL1Parse) {
                    MessageDispatcher.logDebug("POSTING\n" + response + " " + listener);
                }

                // The Post calls deliver later on the event thread, so cleanUp before then leaves
                // it with a null listener.
                SwingUtilities.invokeLater(new Post(response, this));
            }
        }
    }

    /**
     * Helper method to set the timeout to an integer count of seconds.
     * 
     * @param timeout the timeout in seconds.
     */
    private void setTimeout(int timeout) {
        this.timeout = timeout;
        expiryTime = System.currentTimeMillis() + (timeout * 1000);
    }

    public ResponseListener getResponseListener() {
        return listener;
    }
}
