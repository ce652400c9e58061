package com.jalnovel.optical.viking.pm.common;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.pm.selfdescription.PMTypeTemplate;

import java.util.List;
import java.util.Map;

/**
 * A facility with one of its PM types: what a PM application monitors. The locations and
 * directions are those that the PM type template of the network element gives.
 */
public class PMFacility {

    /**
     * The facility whose AID the RTRV-PM command addresses.
     */
    private final FacilityI facility;

    /**
     * Shared with the cache of the PM adapter, so every PM facility of one PM type sees the same
     * template.
     */
    private final PMTypeTemplate template;

    public PMFacility(FacilityI facility, PMTypeTemplate template) {
        this.facility = facility;
        this.template = template;
    }

    public FacilityI getFacility() {
        return facility;
    }

    /** @return the PM type, the facility type of the RTRV-PM command */
    public String getPMType() {
        // The template's name is what RTRV-PM-<PM type> is built from.
        return template.toString();
    }

    /** @return the locations, TL1 value to display text */
    public Map getLocations() {
        return template.getLocations();
    }

    public List getLocationsSortOrder() {
        return template.getLocationsSortOrder();
    }

    /** @return the directions, TL1 value to display text */
    public Map getDirections() {
        return template.getDirections();
    }

    public List getDirectionsSortOrder() {
        return template.getDirectionsSortOrder();
    }

    @Override
    public String toString() {
        // The PM type combo box shows this text.
        return getPMType();
    }
}
