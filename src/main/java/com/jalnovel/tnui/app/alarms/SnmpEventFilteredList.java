package com.jalnovel.tnui.app.alarms;

import java.util.ArrayList;
import java.util.Enumeration;

/**
 * Class representing a list of SnmpEvents (Traps and Alarms/Logs), filtered
 * based on some condition
 */
public class SnmpEventFilteredList {

    /**
     * The keys that are in the filter
     */
    protected ArrayList filteredList;

    /**
     * The list of Alarms/Events
     */
    protected SnmpEventList list;

    /**
     * The associated model
     */
    protected SnmpEventModel model;

    /**
     * Creates a list of Alarms
     */
    public SnmpEventFilteredList(SnmpEventModel aModel, SnmpEventList list) {
        this.list = list;
        this.model = aModel;
        filteredList = new ArrayList(50);
    }

    /**
     * Adds the given alarm to the list
     */
    public void addEvent(SnmpEvent e) {
        String key = e.getKey();
        // Unlike FilteredList there are no null checks; a null model, list or key throws.
        if (
        // no snapshot
        (!model.isSnapshot())
                ||
                // snapshot and retrieving
                (model.isSnapshot() && model.isRetrieving)) {
            // just store the key, it is newly obtained
            // then check filter
            if (!isInFilteredList(key) && satisfyFilter(e)) {
                filteredList.add(key);
            }

        }

        // we still have to add
        // put event in vector if new
        // flag, if appropriate, as new (snapshot, not retrieving)
        SnmpEvent event = list.get(key);
        // Stored even when filtered out, so a later repopulate can include it.
        if (event == null) {
            list.put(e);
            if (model.isSnapshot() && !model.isRetrieving) {

                e.isNew = true;

            }
        } else {
            // already in list, make sure not flagged as deleted
            event.isDeleted = false;
        }
    }

    public void cleanup() {
        list.tidy();
        repopulate();
    }

    /**
     * Clears out the alarm list
     */
    public void clear() {
        filteredList.clear();
    }

    /**
     * Retrieves the list of Filtered
     */
    public ArrayList getFilteredList() {
        return filteredList;
    }

    /**
     * returns the list of events on which the filter is based
     */
    public SnmpEventList getList() {
        return list;
    }

    /**
     * @return Returns the model.
     */
    public SnmpEventModel getModel() {
        return model;
    }

    /**
     * gets the size of the filtered list
     */
    public int getSize() {
        if (filteredList != null)
            return filteredList.size();
        else
            return 0;

    }

    public Object getRowIdentifier(int row) {
        if (row < filteredList.size()) {
            String s = filteredList.get(row).toString();
            return list.get(s);
        } else {
            return null;
        }
    }

    /**
     * Retrieves the value of the given column for the given row of a list of
     * Alarms
     */
    public Object getValueAt(int row, Object column) {
        if (row < filteredList.size()) {
            String s = filteredList.get(row).toString();
            SnmpEvent e = list.get(s);
            if (e != null) {
                return e.getValue(column);
            }
        }
        return null;
    }

    // ************************************************
    // Utility Methods
    // ************************************************
    /**
     * Determines if the given key is in the filtered list
     */
    public boolean isInFilteredList(String key) {
        for (int i = 0; i < filteredList.size(); i++) {
            // A null key in the filtered list throws here, as the scan does not skip nulls.
            if (((String) filteredList.get(i)).equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the given event from the filtered list, soft remove only
     */
    public void removeEvent(SnmpEvent e) {
        // don't really remove, just flag as deleted
        if (model.isSnapshot() && !model.isRetrieving) {
            SnmpEvent event = list.get(e.getKey());
            if (event != null)
                event.isDeleted = true;
        }
        // not a snapshot perform really remove
        else {
            // Removing while iterating forward skips the element that shifts into the current
            // index.
            for (int i = 0; i < filteredList.size(); i++) {
                if (((String) filteredList.get(i)).equals(e.getKey())) {
                    filteredList.remove(i);
                }
            }
            list.remove(e.getKey());
        }

    }

    public void repopulate() {
        filteredList.clear();
        Enumeration e = list.elements();
        while (e.hasMoreElements()) {
            SnmpEvent event = (SnmpEvent) e.nextElement();
            // Equivalent to snapshot and new: new snapshot events are excluded, as are events the
            // filter rejects.
            if ((model.isSnapshot() && (!model.isSnapshot() || event.isNew))
                    || !satisfyFilter(event)) {
                continue;
            }
            filteredList.add(event.getKey());
        }
        model.listChanged(false);

    }

    /**
     * Determines if the given alarm satisfies the displayed filter; accepts
     * all events by default
     */
    public boolean satisfyFilter(SnmpEvent e) {
        // Subclasses override this to narrow the list.
        return true;
    }

}
