package com.jalnovel.tnui.app.alarms;

import java.util.Hashtable;

/** <code>DetailedAlarmCountsModel</code> holds information about counts
 * of alarms by severity. It is comprised of a 
 * <code>Hashtable</code> which associates a key with a <code>DetailedCountInfo</code>
 * holding the counts and listeners for that key.
 * When a model class is registered as a listener it triggers the model to calculate
 * the total counts of alarms for that model.
 */
public abstract class DetailedAlarmCountsModel {
    
    /**
     * Maps each key to its DetailedCountInfo; an entry exists only while at least one listener is
     * registered for that key.
     */
    protected Hashtable counts;
    
    public DetailedAlarmCountsModel() {
        counts = new Hashtable();
    }
    
    /**
     * Counts are calculated only for the first listener of a key; later listeners share the
     * existing entry and get no fresh calculation.
     */
    public void addListener(DetailedAlarmCountsListener listener, String key) {
        if (counts.containsKey(key)) {
            DetailedCountInfo countInfo = (DetailedCountInfo)counts.get(key);
            countInfo.addListener(listener);
        } else {
            DetailedCountInfo countInfo = new DetailedCountInfo(key);
            countInfo.addListener(listener);
            counts.put(key, countInfo);
            // Runs after the entry is stored, so calculateCounts can reach it through counts.
            calculateCounts(key, countInfo);
        }
    }
    
    public abstract void calculateCounts(String compoundAddress, DetailedCountInfo countInfo);
    
    /**
     * An unknown key yields a fresh array of four zeros, so callers never get null.
     */
    public int[] getCounts(String key) {
        DetailedCountInfo countInfo = (DetailedCountInfo)counts.get(key);
        if (countInfo != null) {
            return countInfo.getCounts();
        } else {
            int []emptyCounts = {0, 0, 0, 0};
            return emptyCounts;
        }
    }
    
    /**
     * Drops the whole entry once its last listener goes, so a later addListener for that key
     * recalculates.
     */
    public void removeListener(DetailedAlarmCountsListener listener, String key) {
        DetailedCountInfo countInfo = (DetailedCountInfo)counts.get(key);
        if (countInfo != null) {
            countInfo.removeListener(listener);
            if (!countInfo.hasListeners()) {
                counts.remove(key);
            }
        }
    }
}
