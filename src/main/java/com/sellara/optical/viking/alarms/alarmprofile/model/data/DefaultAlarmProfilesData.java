package com.sellara.optical.viking.alarms.alarmprofile.model.data;

/**
 * An alarm profile of an alarm class as RTRV-ALMPROFILE gives it: its id, its name and whether it
 * is the default profile of the class.
 */
public class DefaultAlarmProfilesData {

    /**
     * Only the id is final. The name and the default flag can be changed in place through their
     * setters.
     */
    private final String profileID;
    private String profileName;
    private boolean isDefault;

    public DefaultAlarmProfilesData(String profileID, String profileName, boolean isDefault) {
        this.profileID = profileID;
        this.profileName = profileName;
        this.isDefault = isDefault;
    }

    public String getProfileID() {
        return profileID;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
