package com.jalnovel.optical.viking.server.app.loadmngt;

import com.jalnovel.optical.viking.common.app.upgrade.NEUpgradeDepend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Data to hold all unmanaged dependencies associated with objects in a network
 * element.
 * 
 * 
 */
public class ShelfSlotDepend {

    /** ID of shelf */
    private final String shelfAid;

    /** Hashmap of lists of slot IDs and dependencies */
    private final Map<String, ArrayList<NEUpgradeDepend>> slotDependencies;

    /**
     * Create an object to store the shelf slot dependency info.
     * 
     * @param shelfAid
     *            ID of shelf
     */
    public ShelfSlotDepend(final String shelfAid) {
        this.shelfAid = shelfAid;
        // Each slot maps to its own list, created on first dependency for that slot.
        this.slotDependencies = new HashMap<String, ArrayList<NEUpgradeDepend>>();
    }

    /**
     * Add a dependency to a hashmap of dependencies for the slot.
     * 
     * @param slotAid
     *            ID of slot
     * @param feature
     *            description of feature
     * @param status
     *            string state
     */
    public void addDependency(final String slotAid, final String feature,
            final String status) {
        NEUpgradeDepend dependency = new NEUpgradeDepend(feature, status);
        // Dependencies accumulate; adding the same feature twice gives two entries.
        addDependency(slotAid, dependency);
    }

    /**
     * Add a dependency to a hashmap of dependencies for the slot.
     * 
     * @param slotAid
     *            ID of slot
     * @param dependency
     *            object with dependency info
     */
    void addDependency(final String slotAid, final NEUpgradeDepend dependency) {
        ArrayList<NEUpgradeDepend> list = getList(slotAid);
        list.add(dependency);
    }

    /**
     * Retrieve a list, creating one if necessar.
     * 
     * @param slotAid
     *            ID of slot
     * @return list for the slot
     */
    private ArrayList<NEUpgradeDepend> getList(final String slotAid) {
        ArrayList<NEUpgradeDepend> list = this.slotDependencies.get(slotAid);

        // Lazily creates and registers the list so later adds for the slot append to it.
        if (list == null) {
            list = new ArrayList<NEUpgradeDepend>();
            this.slotDependencies.put(slotAid, list);
        }

        return list;
    }

    /**
     * Get the shelf ID.
     * 
     * @return the shelfAid
     */
    public final String getShelfAid() {
        return this.shelfAid;
    }

    /**
     * Get slot dependency data.
     * 
     * @return an unmodifiable view of the dependency hashmap.
     */
    public Map<String, ArrayList<NEUpgradeDepend>> getSlotDependencies() {
        // The view blocks map changes, but the lists it holds can still be modified.
        return Collections.unmodifiableMap(this.slotDependencies);
    }
}
