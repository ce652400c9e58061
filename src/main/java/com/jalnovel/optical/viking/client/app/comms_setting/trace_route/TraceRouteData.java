package com.jalnovel.optical.viking.client.app.comms_setting.trace_route;

/**
 * One line of a trace route result, shown as the summary of its hop.
 */
public class TraceRouteData {

    private final String summary;

    public TraceRouteData(String summary) {
        // Set once here and never changed; there is no setter.
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }
}
