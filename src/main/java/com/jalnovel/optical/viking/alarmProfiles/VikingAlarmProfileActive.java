package com.jalnovel.optical.viking.alarmProfiles;

/**
 * An alarm profile in use: the AID of the unit it applies to and the name of the profile, the
 * columns of the active profiles table.
 */
public class VikingAlarmProfileActive {

    private final String unitAid;

    private final String profileName;

    public VikingAlarmProfileActive(String unitAid, String profileName) {
        this.unitAid = unitAid;
        this.profileName = profileName;
    }

    /** The unit AID for column 0, the profile name for column 1. */
    public Object getValue(int column) {
        // Any column other than 0 gives the profile name, so a table with more than two columns
        // repeats the profile name.
        return column == 0 ? unitAid : profileName;
    }
}
