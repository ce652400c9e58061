package com.sellara.optical.viking.performance.view.model.profile;

/**
 * A row of the PM profiles table: the name of a profile and whether it is the default one of its
 * facility type (the default profile text, or empty).
 */
public class ProfilesTableRowEntry {

    private final String profileNameColumnValue;
    private final String defaultProfileColumnValue;

    /**
     * The parameters are stored as given; defaultProfile is either the default profile text or
     * empty.
     */
    public ProfilesTableRowEntry(String profileName, String defaultProfile) {
        this.profileNameColumnValue = profileName;
        this.defaultProfileColumnValue = defaultProfile;
    }

    public String getProfileNameColumnValue() {
        return profileNameColumnValue;
    }

    public String getDefaultProfileColumnValue() {
        return defaultProfileColumnValue;
    }
}
