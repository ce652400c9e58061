/*
 * Runs a Swing timer whose ticks, on the event dispatch thread, ask the utility to refresh its
 * facilities while it reports polling on. The first tick that finds polling off stops the timer
 * and calls deactivateOnStop.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.pollingfacility;

import javax.swing.Timer;

/**
 * Refreshes the facilities of a view at a fixed interval while its polling is on.
 */
public class FacilityPollingController {

    private static final int DELAY_TIME_INTERVAL = 10;

    private final FacilityPollingUtilityI utility;
    private final Timer timer;

    public FacilityPollingController(FacilityPollingUtilityI utility) {
        this.utility = utility;
        // Timer takes milliseconds, so the 10 second interval becomes 10000 ms between ticks.
        timer = new Timer(DELAY_TIME_INTERVAL * 1000, e -> poll());
    }

    /** The polling interval in seconds. */
    public int getDelayTimeInterval() {
        return DELAY_TIME_INTERVAL;
    }

    public void startPolling() {
        if (!timer.isRunning()) {
            timer.start();
        }
    }

    public void stopPolling() {
        if (timer.isRunning()) {
            timer.stop();
            utility.deactivateOnStop();
        }
    }

    private void poll() {
        if (utility.isPolling()) {
            utility.handleFacilityRefreshRequest();
        } else {
            stopPolling();
        }
    }
}
