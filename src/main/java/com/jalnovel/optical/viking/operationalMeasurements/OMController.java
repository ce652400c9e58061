package com.jalnovel.optical.viking.operationalMeasurements;

import com.jalnovel.tnui.app.Context;

/**
 * Controller of the operational measurements application.
 */
public class OMController {

    /**
     * Static, so code without a controller instance can log through it.
     */
    public static void logError(Throwable error) {
        Context.logError(error);
    }
}
