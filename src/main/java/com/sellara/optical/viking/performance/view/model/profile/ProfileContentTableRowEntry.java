/*
 * Carries one threshold row as six final text fields, set once by the constructor and read through
 * getters, so a row never changes after it is built.
 */
package com.sellara.optical.viking.performance.view.model.profile;

/** One threshold of a PM profile as its content table shows it. */
public class ProfileContentTableRowEntry {

    private final String monitorTypeSonet;
    private final String monitorTypeSDH;
    private final String location;
    private final String direction;
    private final String period;
    private final String thresholdValue;

    /**
     * The arguments are stored as given, with no check for null or empty text; the monitor type is
     * kept in both a SONET and an SDH form, so the table can read either.
     */
    public ProfileContentTableRowEntry(String monitorTypeSonet, String monitorTypeSDH, String location,
            String direction, String period, String thresholdValue) {
        this.monitorTypeSonet = monitorTypeSonet;
        this.monitorTypeSDH = monitorTypeSDH;
        this.location = location;
        this.direction = direction;
        this.period = period;
        this.thresholdValue = thresholdValue;
    }

    public String getMonitorTypeSonet() {
        return monitorTypeSonet;
    }

    public String getMonitorTypeSDH() {
        return monitorTypeSDH;
    }

    public String getLocation() {
        return location;
    }

    public String getDirection() {
        return direction;
    }

    public String getPeriod() {
        return period;
    }

    public String getThresholdValue() {
        return thresholdValue;
    }
}
