/*
 * Holds one row of a PM history: a label, a status and the values of the four quarter-hour bins,
 * each a string kept as given. Every field is null until its setter is called, and nothing is
 * checked or derived.
 */
package com.sellara.optical.viking.performance.model.data.dialog.history;

/**
 * One hour of the history of a PM: the hour, the values of its four 15 minute bins and their
 * status.
 */
public class HistoricalBinsData {

    private String previousHistory;
    private String status;
    /**
     * The four quarter-hour values are set one by one, so a row may have some of them null while
     * others are filled.
     */
    private String value0To15Minute;
    private String value16To30Minute;
    private String value31To45Minute;
    private String value46To60Minute;

    public String getPreviousHistory() {
        return previousHistory;
    }

    public void setPreviousHistory(String previousHistory) {
        this.previousHistory = previousHistory;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getValue0To15Minute() {
        return value0To15Minute;
    }

    public void setValue0To15Minute(String value) {
        this.value0To15Minute = value;
    }

    public String getValue16To30Minute() {
        return value16To30Minute;
    }

    public void setValue16To30Minute(String value) {
        this.value16To30Minute = value;
    }

    public String getValue31To45Minute() {
        return value31To45Minute;
    }

    public void setValue31To45Minute(String value) {
        this.value31To45Minute = value;
    }

    public String getValue46To60Minute() {
        return value46To60Minute;
    }

    public void setValue46To60Minute(String value) {
        this.value46To60Minute = value;
    }
}
