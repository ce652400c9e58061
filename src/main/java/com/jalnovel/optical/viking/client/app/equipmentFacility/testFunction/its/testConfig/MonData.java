package com.jalnovel.optical.viking.client.app.equipmentFacility.testFunction.its.testConfig;

/**
 * The results of a monitor of the integrated test set, a row of the results table: payload
 * (pattern) errors, bit error rate, its threshold, status and pattern sync.
 */
public class MonData {

    /**
     * Every field is kept as the text it was given, never parsed, and no field can change after
     * construction.
     */
    private final String monitor;
    private final String payloadErrors;
    private final String ber;
    private final String threshold;
    private final String status;
    private final String patternSync;

    /**
     * Any argument may be null; it is stored and returned as given.
     */
    public MonData(String monitor, String payloadErrors, String ber, String threshold, String status,
            String patternSync) {
        this.monitor = monitor;
        this.payloadErrors = payloadErrors;
        this.ber = ber;
        this.threshold = threshold;
        this.status = status;
        this.patternSync = patternSync;
    }

    public String getMonitor() {
        return monitor;
    }

    public String getPayloadErrors() {
        return payloadErrors;
    }

    public String getBer() {
        return ber;
    }

    public String getThreshold() {
        return threshold;
    }

    public String getStatus() {
        return status;
    }

    public String getPatternSync() {
        return patternSync;
    }
}
