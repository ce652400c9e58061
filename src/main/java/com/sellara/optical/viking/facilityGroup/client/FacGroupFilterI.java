package com.sellara.optical.viking.facilityGroup.client;

import com.jalnovel.optical.equipment.FacilityI;

import java.util.List;

/**
 * Filters the List of Facilities.
 */

public interface FacGroupFilterI {

    /**
     * Returns the facilities that pass this filter.
     */
    List<FacilityI> filterFacilities();

}
