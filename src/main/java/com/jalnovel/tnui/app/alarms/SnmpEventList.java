package com.jalnovel.tnui.app.alarms;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Event list keyed by string; sortByField ranks the events by one field and then drops all but the
 * first N from the table.
 */
public class SnmpEventList implements Cloneable {
    protected Hashtable events = new Hashtable(50);
    private SnmpEvent[] sortedEvents;
    private String field;

    public void clear() {
        events.clear();
    }

    public void clearEntry(String key) {
        events.remove(key);
    }

    /**
     *
     * Create and return an independant copy of this object.
     *
     */

    @Override
    public Object clone() {
        try {
            // super.clone copies field references, so the table is replaced with a fresh one; the
            // events themselves stay shared between both lists.
            SnmpEventList newList = (SnmpEventList) super.clone();
            newList.events = new Hashtable(50);
            Enumeration elts = events.keys();

            while (elts.hasMoreElements()) {
                Object key = elts.nextElement();

                newList.events.put(key, events.get(key));
            }

            return newList;
        }
        catch (Exception e) {
            // Any failure during copying yields null, so callers must check the result.
            return null;
        }
    }

    /**
     * Compares its two arguments by the string value of the current sort field,
     * in descending order.
     * @param key1 first message
     * @param key2 second message
     * @return a negative integer, zero, or a positive integer
     *
     */

    private int compare(SnmpEvent key1, SnmpEvent key2) {
        // Arguments are swapped to give descending order. Both events must hold a non-null value
        // for the field, or toString throws.
        return key2.getValue(field).toString().compareTo(key1.getValue(field).toString());
    }

    /**
     * Returns an enumeration of all elements contained in this list.
     * @return an Enumeration of all elements contained in this list
     */
    public Enumeration elements() {
        return events.elements();
    }

    /**
     * Returns the event with the key.
     * @param key String: the primary key of the event
     * @return the event
     */
    public SnmpEvent get(String key) {
        return (SnmpEvent) events.get(key);
    }

    /**
     * Returns a Vector of SnmpEvents matching the partial key.
     * @param partialKey String: the partial key
     * @return Vector: SnmpEvents
     */

     public Vector getByPartialKey(String partialKey) {
        // Keys are cast to String, so every key must be a String. An empty partialKey matches
        // every entry.
        Vector results = new Vector();
        Enumeration keys = events.keys();
        String key;

        while (keys.hasMoreElements()) {
            key = (String)keys.nextElement();
            if (key.startsWith(partialKey))
                results.addElement(get(key));
        }
        return results;
    }

    /**
     * Returns the number of an event field value.
     * @param field String: the field of event
     * @param value String: the value of an event field
     * @return the number of an event field value
     */
    public int getCount(String field, String value) {
        String temp;
        int count = 0;
        Enumeration enu = events.elements();
        SnmpEvent event;
        while (enu.hasMoreElements()) {
            event = (SnmpEvent) enu.nextElement();
            // Events marked deleted are not counted even though they are still in the table until
            // tidy runs.
            if (!event.isDeleted()) {
                Object fieldValue = event.getValue(field);
                // An event lacking the field is skipped rather than counted, so a null value never
                // matches.
                temp = (fieldValue == null) ? null : fieldValue.toString();
                if ((temp != null) && (temp.equals(value)))
                    count++;
            }
        }
        return count;
    }

    /**
     * Inserts an event into this list.
     * @param event SnmpEvent: the event to be inserted
     */
    public void put(SnmpEvent event) {
        events.put(event.getKey(), event);
    }

    /**
     * Inserts an event using an alternative key into this list.
     * @param key String: the primary key of the event
     * @param event SnmpEvent: the event to be inserted
     */
    public void put(String key, SnmpEvent event) {
        events.put(key, event);
    }

    /**
     * Removes and returns the event with the key.
     * @param key String: the primary key of the event
     */
    public SnmpEvent remove(String key) {
        return (SnmpEvent) events.remove(key);
    }

    /**
     * Merge sorts the range [low, high) of from into to.
     */
    private void shuttlesort(SnmpEvent[] from, SnmpEvent[] to, int low, int high) {
        // Ranges of zero or one element are already sorted. The roles of from and to swap at each
        // level, so both arrays must start with identical contents.
        if (high - low < 2) {
            return;
        }
        int middle = (low + high) / 2;

        shuttlesort(to, from, low, middle);
        shuttlesort(to, from, middle, high);

        int p = low;
        int q = middle;

        /*
         * This is an optional short-cut; at each recursive call, check to see if the
         * elements in this subset are already ordered. If so, no further comparisons
         * are needed; the sub-array can just be copied. The array must be copied rather
         * than assigned otherwise sister calls in the recursion might get out of sinc.
         * When the number of elements is three they are partitioned so that the first
         * set, [low, mid), has one element and and the second, [mid, high), has two.
         * We skip stratght to the at which there are more then two elements. The idea
         * is that in a case with a really small number of elements it is not worth
         * the overhead of reordering to essentially save&epsilon; steps.
         */

        if (high - low >= 4 && compare(from[middle - 1], from[middle]) <= 0) {
            for (int i = low; i < high; i++) {
                to[i] = from[i];
            }
            return;
        }

        /*
         * A normal (unoptimized) Merge sort.
         */

        for (int i = low; i < high; i++) {
            // On equal values the left element goes first, which keeps the sort stable.
            if (q >= high || (p < middle && compare(from[p], from[q]) <= 0)) {
                to[i] = from[p++];
            }
            else {
                to[i] = from[q++];
            }
        }
    }


    /**
     * Sorts the sorted events array in place.
     */
    private void sort(Object sender) {

        /*
         * The clone isn't important here. We could use "from" for both source and
         * destination. Using clone simply assures that shuttlesort doesn't
         * inadvertently set references to null.
         */
        shuttlesort(sortedEvents.clone(), sortedEvents, 0, sortedEvents.length);
    }

    /**
     * Sorts the SNMP events.
     * @param field String: the field to sort with
     * @param numberOfEvents int: the number of events to keep
     */

    public void sortByField(String field, int numberOfEvents) {
        // compare reads this field, so it must be set before sorting.
        this.field = field;
        Enumeration anEnum = events.elements();
        sortedEvents = new SnmpEvent[events.size()];
        int index = 0;
        while (anEnum.hasMoreElements()) {
            sortedEvents[index] = (SnmpEvent) anEnum.nextElement();
            index++;
        }
        // Events are ranked by descending string value of the field; the order of equal values
        // follows table enumeration.
        sort(sortedEvents);
        // Must run after the sort: trimming keeps the first numberOfEvents ranked entries. A count
        // of zero or less removes every event; a count at or above the size removes none.
        trimEvents(numberOfEvents);
    }

    /**
     * Tidies up the list.
     */

    public void tidy() {
        Enumeration enu = events.elements();
        SnmpEvent event;
        while (enu.hasMoreElements()) {
            event = (SnmpEvent) enu.nextElement();
            // Every event loses its new flag, whether or not it is deleted.
            event.isNew = false;
            if (event.isDeleted()) {
                // Removal while enumerating a Hashtable's elements is tolerated, as the legacy
                // Enumeration does not fail fast.
                events.remove(event.getKey());
            }
        }
    }


    /**
     * Trims the list to the number of events.
     * @param numberOfEvents int: the number of events to keep
     */

    public void trimEvents(int numberOfEvents) {
        // Requires a prior sortByField; otherwise sortedEvents is null and this throws.
        for (int i = numberOfEvents ; i < sortedEvents.length ; i++)
            events.remove(sortedEvents[i].getKey());
    }
}
