package com.jalnovel.tnui.app.alarms;

import com.jalnovel.tnui.product.ProductI;

import java.util.Vector;

/**
 * Model that keeps a count of alarms for a product and notifies its listeners
 * of new alerts, changed counts and errors. Extended for each product/release
 * that provides such functionality.
 */

public abstract class NeAlarmCountsModel {
    protected Vector listeners;

    /**
     * Four counters, all starting at zero.
     */
    protected int[] counts = { 0, 0, 0, 0 };

    private final ProductI product;

    public NeAlarmCountsModel(ProductI product) {
        this.product = product;
        listeners = new Vector(3);
    }

    /**
     * Add object to notify of alerts and changes in alarm counts
     */
    public void addListener(NeAlarmCountsListener aListener) {
        synchronized (listeners) {
            listeners.addElement(aListener);
        }
    }

    /**
     * Negative counts are clamped to zero in the stored array as well as in the copy returned.
     */
    public int[] getCounts() {
        int newCounts[] = new int[counts.length];
        for (int i = 0; i < counts.length; i++) {
            if (counts[i] < 0)
                counts[i] = 0;
            newCounts[i] = counts[i];
        }
        return newCounts;
    }

    /**
     * Listeners are called while holding the listeners lock, so a listener that adds or removes
     * listeners from another thread blocks until the loop ends.
     */
    protected void notifyListenersOfAlarmCounts() {
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                ((NeAlarmCountsListener) listeners.elementAt(i))
                        .neCountsChanged(getProductID(), getCounts());
            }
        }
    }

    protected void notifyListenersOfAlert() {
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                ((NeAlarmCountsListener) listeners.elementAt(i))
                        .neAlertGenerated(getProductID());
            }
        }
    }

    protected void notifyListenersOfError() {
        synchronized (listeners) {
            for (int i = 0; i < listeners.size(); i++) {
                ((NeAlarmCountsListener) listeners.elementAt(i))
                        .neCountsError(getProductID());
            }
        }
    }

    /**
     * Remove object from notification list
     */
    public void removeListener(NeAlarmCountsListener aListener) {
        synchronized (listeners) {
            listeners.removeElement(aListener);
        }
    }

    private String getProductID() {
        if (product != null && product.getId() != null)
            return product.getId();
        return null;
    }

}
