package com.jalnovel.tnui.app.alarms;

import java.util.ArrayList;
import java.util.Enumeration;

/**
 * Class representing a list of TL1Events, filtered based on some condition
 */
public class FilteredList {

    protected static final String LOCALIZED_SEVERITY = AlarmsAdapter.resources
            .getString("Alarms.alarmData.ntfcncde");
    /**
     * The keys that are in the filter
     */
    protected ArrayList filteredList;

    /**
     * The list of Alarms/Events
     */
    protected TL1EventList list;

    /**
     * The associated model
     */
    protected TL1EventModel model;

    private boolean inhibitedEventSelected = false;
    private boolean logEventSelected = false;

    /**
     * Creates a list of Alarms
     */
    public FilteredList(TL1EventModel aModel, TL1EventList list) {
        this.list = list;
        this.model = aModel;
        filteredList = new ArrayList(50);
    }

    /**
     * Adds the given alarm to the list
     */
    public synchronized void addEvent(TL1Event e) {
        // The key is read before the null checks, so a null event throws here rather than being
        // ignored.
        String key = e.getKey();
        if (filteredList == null || list == null || key == null)
            return;

        // no snapshot
        if ((model != null && !model.isSnapshot())
                ||
                // snapshot and retrieving
                (model.isSnapshot() && model.isRetrieving)) {
            // just store the key, it is newly obtained
            // then check filter
            if (!isInFilteredList(key) && satisfyFilter(e)) {
                filteredList.add(key);
            }

        }

        // put event in vector if new
        // flag, if appropriate, as new (snapshot, not retrieving)
        TL1Event event = list.get(key);
        if (event == null) {
            list.put(e);
            if (model.isSnapshot() && !model.isRetrieving) {

                // Only events arriving in a snapshot outside a retrieval are marked new;
                // repopulate then leaves them out of the filtered keys.
                e.isNew = true;

            }
        } else {
            // already in list, make sure not flagged as deleted
            event.isDeleted = false;
        }
    }

    /**
     * Tidies the underlying list first so the rebuilt filtered keys reflect what is left after
     * tidying.
     */
    public void cleanup() {
        if (list != null)
            list.tidy();
        repopulate();
    }

    /**
     * Clears out the alarm list
     */
    public void clear() {
        if (filteredList != null)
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
    public TL1EventList getList() {
        return list;
    }

    /**
     * @return Returns the model.
     */
    public TL1EventModel getModel() {
        return model;
    }

    /**
     * gets the size of the filtered list
     */
    public int getSize() {
        if (filteredList != null)
            return filteredList.size();
        return 0;
    }

    /**
     * Returns the event for a row, or null when the row is past the end or the key is no longer in
     * the list; a negative row throws.
     */
    public Object getRowIdentifier(int row) {
        if (filteredList == null || !(row < filteredList.size()))
            return null;

        String s = filteredList.get(row).toString();
        if (list != null) {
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
        if (filteredList == null || !(row < filteredList.size()))
            return null;

        String s = filteredList.get(row).toString();
        if (list == null)
            return null;
        TL1Event e = list.get(s);
        if (e != null) {
            return e.getValue(column);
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
        if (filteredList == null)
            return false;
        for (int i = 0; i < filteredList.size(); i++) {
            // Null slots are skipped so a stray null key cannot throw during the scan.
            if (filteredList.get(i) == null) {
                continue;
            }
            if (filteredList.get(i).toString().equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the given event from the filtered list, soft-remove only
     */
    public synchronized void removeEvent(TL1Event e) {
        if (model == null || list == null || filteredList == null)
            return;

        // don't really remove, just flag as deleted
        if (model.isSnapshot() && !model.isRetrieving) {
            TL1Event event = list.get(e.getKey());
            if (event != null) {
                event.isDeleted = true;
            }

        }
        // not a snapshot perform really remove
        else {
            // Removing inside a forward loop shifts the next entry into the current index, so an
            // immediately following duplicate of the key is skipped.
            for (int i = 0; i < filteredList.size(); i++) {
                if (filteredList.get(i) == null) {
                    continue;
                }
                if (filteredList.get(i).toString().equals(e.getKey())) {
                    filteredList.remove(i);
                }
            }
            list.remove(e.getKey());
        }
    }

    public void repopulate() {
        if (filteredList == null)
            return;
        filteredList.clear();
        if (list == null)
            return;

        Enumeration e = list.elements();
        while (e.hasMoreElements()) {
            TL1Event event = (TL1Event) e.nextElement();
            // This reduces to snapshot and new: new snapshot events are left out, as are events
            // the filter rejects.
            if ((model.isSnapshot() && (!model.isSnapshot() || event.isNew))
                    || !satisfyFilter(event)) {
                continue;
            }
            filteredList.add(event.getKey());
        }
        // Listeners are told after the rebuild completes, so they never see a half-filled list.
        model.listChanged(false);

    }

    /**
     * Determines if the given alarm satisfies the displayed filter
     */
    public boolean satisfyFilter(TL1Event e) {

        // Accepts every event; subclasses narrow this.
        return true;
    }

    public boolean isInhibitedEventSelected() {
        return inhibitedEventSelected;
    }

    public void setInhibitedEventSelected(boolean inhibitedEventSelected) {
        this.inhibitedEventSelected = inhibitedEventSelected;
    }

    public boolean isLogEventSelected() {
        return logEventSelected;
    }

    public void setLogEventSelected(boolean logEventSelected) {
        this.logEventSelected = logEventSelected;
    }

}
