package com.jalnovel.optical.cpl.facilities.common;

/**
 * Texts shared by the facility applications.
 */
public interface FacilityResourcesI {

    /** Appended to a progress message once the work is finished. */
    String DONE = "Done";
}
