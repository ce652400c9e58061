/*
 * Pairs a facility AID with the name of its active profile, one instance per usable line of the
 * active-profile retrieval; both fields are fixed at construction.
 */
package com.sellara.optical.viking.alarms.alarmprofile.model.data;

/**
 * The alarm profile active on a facility (its TL1 AID).
 */
public class AlarmActiveProfileFacilityData {

    private final String facilityAid;
    private final String profileName;

    public AlarmActiveProfileFacilityData(String facilityAid, String profileName) {
        this.facilityAid = facilityAid;
        this.profileName = profileName;
    }

    public String getFacilityAid() {
        return facilityAid;
    }

    public String getProfileName() {
        return profileName;
    }
}
