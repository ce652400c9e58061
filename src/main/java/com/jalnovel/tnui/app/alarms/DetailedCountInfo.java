/*
 * Keeps one key's severity counts together with the listeners watching them, and notifies those
 * listeners only when a new set of counts differs from the stored one. setCounts checks the change
 * through countsChanged, stores the array in a DetailedAlarmCounts built for the same key, then
 * hands that counts object to every listener.
 */
package com.jalnovel.tnui.app.alarms;

import java.util.Vector;

/** <code>DetailedCountInfo</code> holds the counts of each
 * severity of alarm for any particular alarm event model.  It also
 * contains a <code>Vector</code> of listeners.
 */
public class DetailedCountInfo {
    
    protected String key;
    
    protected DetailedAlarmCounts counts;
    
    protected Vector listeners;
    
    public DetailedCountInfo(String key) {
        this.key = key;
        counts = new DetailedAlarmCounts(key);
        listeners = new Vector(3);
    }
    
    public void addListener(DetailedAlarmCountsListener listener) {
        listeners.addElement(listener);
    }
    
    /**
     * Arrays of different length count as changed, while equal lengths are compared element by
     * element, so {1,0,2,0} against {1,0,2,0} gives false. A null stored array reports no change,
     * so setCounts then neither stores nor notifies.
     */
    protected boolean countsChanged(int[] oldCounts, int[] newCounts) {
        if (oldCounts == null) {
            return false; 
        } else if (newCounts.length != oldCounts.length) {
            return true;
        } else {
            for (int i = 0; i < oldCounts.length; i++) {
                if (oldCounts[i] != newCounts[i]) {
                    return true;
                }
            }
            return false;
        }
    }
    
    public int[] getCounts() {
        return counts.getCounts();
    }
    
    public String getKey() {
        return key; 
    }
 
    public boolean hasListeners() {
        return !listeners.isEmpty();
    }

    public void notifyListeners() {
        for (int i = 0; i < listeners.size(); i++) {
            DetailedAlarmCountsListener listener 
                = (DetailedAlarmCountsListener)listeners.elementAt(i);
            listener.detailedCountsChanged(counts);
        }
    }
    
    public void removeListener(DetailedAlarmCountsListener listener) {
        listeners.removeElement(listener);
    }
    
    public void setCounts(int[] newCounts) {
        if (countsChanged(counts.getCounts(), newCounts)) {
            counts.setCounts(newCounts);
            notifyListeners();
        }
    }
}
