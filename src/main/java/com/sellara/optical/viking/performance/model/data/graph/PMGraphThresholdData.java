/*
 * Parses one line of an RTRV-TH response once, in the constructor, into final fields: monitor
 * type, location, direction, threshold value, period and profile name.
 */
package com.sellara.optical.viking.performance.model.data.graph;

import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * A PM threshold of a facility, from one line of an RTRV-TH response
 * ({@code "AID,AIDTYPE:MONTYPE,LOCN,DIRN,THLEV,TMPER,..."} with the profile of the threshold).
 */
public class PMGraphThresholdData {

    private final String monitorType;
    private final String location;
    private final String direction;
    private final double thresholdValue;
    private final String timePeriod;
    private final String profileName;

    public PMGraphThresholdData(TL1Line line) {
        monitorType = item(line, 0);
        location = item(line, 1);
        direction = item(line, 2);
        double value;
        // A missing or non-numeric level, including the "" given for a short line, becomes NaN
        // rather than failing the parse.
        try {
            value = Double.parseDouble(item(line, 3));
        } catch (NumberFormatException ex) {
            value = Double.NaN;
        }
        thresholdValue = value;
        timePeriod = item(line, 4);
        // A named PRFLNAME item wins over the sixth positional item.
        String profile = line.getNamedItemValue("PRFLNAME");
        profileName = profile != null ? profile : item(line, 5);
    }

    private static String item(TL1Line line, int index) {
        // Items past the end of the second block read as "", so a short line still yields an
        // object.
        return index < line.getItemCount(1) ? line.getItem(1, index) : "";
    }

    public String getMonitorType() {
        return monitorType;
    }

    public String getLocation() {
        return location;
    }

    public String getDirection() {
        return direction;
    }

    public double getThresholdValue() {
        return thresholdValue;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public String getProfileName() {
        return profileName;
    }
}
