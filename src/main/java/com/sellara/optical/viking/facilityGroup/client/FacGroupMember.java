package com.sellara.optical.viking.facilityGroup.client;

import java.util.Map;

/**
 * A member of a Facility Group, held as its attributes.
 */
public class FacGroupMember {

    private Map<String, String> attributes;

    /**
     * Constructor.
     * 
     * @param attributes
     *            map of attributes
     */
    public FacGroupMember(Map<String, String> attributes) {
        this.attributes = attributes;
    }

    /**
     * Gets the attributes of the Facility Group Member.
     * 
     * @return Facility Group Member Attributes.
     */
    public Map<String, String> getFacGroupMbrAttributes() {
        return attributes;
    }

    @Override
    public boolean equals(Object obj) {
        // Members are equal when their "Id" attributes match, which keeps equals in line with
        // hashCode.
        if (!(obj instanceof FacGroupMember)) {
            return false;
        }
        // Without an Id only the same instance is equal, matching hashCode.
        if (getFacGroupMbrAttributes().get("Id") == null) {
            return this == obj;
        }
        return getFacGroupMbrAttributes().get("Id").equals(((FacGroupMember) obj).getFacGroupMbrAttributes().get("Id"));

    }

    @Override
    public int hashCode() {
        // A member without an Id uses the identity hash, matching the identity check in equals.
        if (getFacGroupMbrAttributes().get("Id") == null) {
            return super.hashCode();
        }
        return getFacGroupMbrAttributes().get("Id").toString().hashCode();
    }
}
