/*
 * Immutable row of the alarm profiles table: the profile id and two column texts, fixed at
 * construction and read back through getters.
 */
package com.sellara.optical.viking.alarms.alarmprofile.view.model;

/** A row of the alarm profiles table, which the alarm profile export writes out. */
public class AlarmProfilesMainTableEntry {

    private final String profileId;

    private final String profileNameColumnValue;

    private final String defaultProfileColumnValue;

    /**
     * The profileName and defaultProfile arguments are stored as the column values exactly as
     * given; nothing is checked, so null passes through.
     */
    public AlarmProfilesMainTableEntry(String profileId, String profileName, String defaultProfile) {
        this.profileId = profileId;
        this.profileNameColumnValue = profileName;
        this.defaultProfileColumnValue = defaultProfile;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getProfileNameColumnValue() {
        return profileNameColumnValue;
    }

    public String getDefaultProfileColumnValue() {
        return defaultProfileColumnValue;
    }
}
