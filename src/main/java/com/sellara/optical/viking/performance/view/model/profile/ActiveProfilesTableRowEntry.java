package com.sellara.optical.viking.performance.view.model.profile;

/**
 * A row of the active PM profiles table: a facility (as shown and its TL1 AID), the profile active
 * on it, its monitor mode and whether its monitor mode can be set.
 */
public class ActiveProfilesTableRowEntry {

    /**
     * Every field is final and set only by the constructor, so a changed profile or mode needs a
     * new row.
     */
    private final String facility;
    private final String facilityAid;
    private final String activeProfile;
    private final String monitorMode;
    private final boolean monitorModeSupported;

    /**
     * Values are stored as given; nothing here checks them for null.
     */
    public ActiveProfilesTableRowEntry(String facility, String facilityAid, String activeProfile, String monitorMode,
            boolean monitorModeSupported) {
        this.facility = facility;
        this.facilityAid = facilityAid;
        this.activeProfile = activeProfile;
        this.monitorMode = monitorMode;
        this.monitorModeSupported = monitorModeSupported;
    }

    public String getFacility() {
        return facility;
    }

    public String getFacilityAid() {
        return facilityAid;
    }

    public String getActiveProfile() {
        return activeProfile;
    }

    public String getMonitorMode() {
        return monitorMode;
    }

    public boolean isMonitorModeSupported() {
        return monitorModeSupported;
    }
}
