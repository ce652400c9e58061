package com.sellara.optical.viking.alarms.alarmprofile.view.model;

/** A row of the active alarm profiles table, which the alarm profile export writes out. */
public class ActiveProfilesTableRowEntry {

    /**
     * The table column shows this form of the AID. The TL1 form is kept alongside it for the
     * export.
     */
    private final String facilityAid;

    private final String facilityAidTL1Format;

    private final String profileName;

    /**
     * All three fields are final, so a row never changes after it is built.
     */
    public ActiveProfilesTableRowEntry(String facilityAid, String facilityAidTL1Format, String profileName) {
        this.facilityAid = facilityAid;
        this.facilityAidTL1Format = facilityAidTL1Format;
        this.profileName = profileName;
    }

    public String getFacilityAid() {
        return facilityAid;
    }

    public String getFacilityAidTL1Format() {
        return facilityAidTL1Format;
    }

    public String getProfileName() {
        return profileName;
    }
}
