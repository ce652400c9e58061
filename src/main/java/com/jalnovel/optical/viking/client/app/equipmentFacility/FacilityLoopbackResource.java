package com.jalnovel.optical.viking.client.app.equipmentFacility;

import java.util.HashMap;

/**
 * The texts of the steps of an automated facility loopback, by key STEP_1 to STEP_10.
 */
public final class FacilityLoopbackResource {

    /** The number of steps of an automated loopback. */
    public static final int STEP_COUNT = 10;

    private FacilityLoopbackResource() {
    }

    /**
     * @return a new map of the step texts by key (STEP_1...STEP_10)
     */
    public static HashMap<String, String> getStepConstants() {
        // A new map is built on each call, so a caller may change it without touching another
        // caller's copy.
        HashMap<String, String> steps = new HashMap<String, String>();
        // Keys count from 1, not 0: a STEP_COUNT of 10 gives STEP_1 through STEP_10, each read
        // from the loopback resources.
        for (int i = 1; i <= STEP_COUNT; i++) {
            String key = "STEP_" + i;
            steps.put(key, OpticalLoopbackResources.resources.getStringSafely(key));
        }
        return steps;
    }
}
