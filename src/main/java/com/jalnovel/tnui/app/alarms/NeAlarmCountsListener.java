package com.jalnovel.tnui.app.alarms;

/**
 * Interface to be implemented by listeners of alarm counts on those
 * product/releases that require such activity
 */

public interface NeAlarmCountsListener {
    /**
     * Called with the product id, which may be null when the product has none.
     */
    public void neAlertGenerated(String product);

    /**
     * The counts array is a fresh copy per call, so a listener may keep or change it.
     */
    public void neCountsChanged(String product, int[] counts);

    public void neCountsError(String product);

}
