package com.sellara.optical.viking.performance.model.data.profile;

/** A facility that has an active PM profile, by its AID. */
public class FacilityActiveProfileData {

    private final String facility;

    public FacilityActiveProfileData(String facility) {
        this.facility = facility;
    }

    /**
     * Returns the AID the instance was built with.
     */
    public String getFacilty() {
        return facility;
    }
}
