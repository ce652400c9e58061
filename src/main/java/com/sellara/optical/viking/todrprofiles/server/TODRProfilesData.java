package com.sellara.optical.viking.todrprofiles.server;

import com.sellara.optical.viking.todrprofiles.util.TODRConstants;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One time-of-day reversion profile (TODRPROF) as the NE reports it: its AID and its named
 * parameters (NAME, MULTIDAY, PROFEN, the per-day enable flags, times and periods).
 */
public class TODRProfilesData implements TODRConstants {

    private final String aid;
    private final Map<String, String> attributes;

    public TODRProfilesData(String aid, Map<String, String> attributes) {
        this.aid = aid;
        // The map is copied so later changes to the caller's map leave the profile as retrieved;
        // the linked map keeps the parameters in the order the NE reported them.
        this.attributes = new LinkedHashMap<String, String>(attributes);
    }

    public String getAid() {
        return aid;
    }

    /**
     * @return the named parameter, or an empty string when the NE did not report it
     */
    public String getAttribute(String name) {
        String value = attributes.get(name);
        // Callers can compare and show a parameter without a null check.
        return value == null ? EMPTY : value;
    }

    public Map<String, String> getAttributes() {
        return new LinkedHashMap<String, String>(attributes);
    }

    public String getProfileName() {
        return getAttribute(NAME);
    }

    public boolean isMultiDayProfile() {
        // Only YES, in any case, makes a multi day profile: an absent or other MULTIDAY value
        // counts as single day.
        return YES.equalsIgnoreCase(getAttribute(MULTIDAY));
    }

    /**
     * @return the profile kind as shown in tables: multi day or single day
     */
    public String isMultiDay() {
        return isMultiDayProfile() ? MULTI_DAY : SINGLE_DAY;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and hash go by the AID alone, so a profile with changed parameters still equals
        // its earlier copy.
        return obj instanceof TODRProfilesData && aid.equals(((TODRProfilesData) obj).aid);
    }

    @Override
    public int hashCode() {
        return aid.hashCode();
    }

    @Override
    public String toString() {
        return aid;
    }
}
