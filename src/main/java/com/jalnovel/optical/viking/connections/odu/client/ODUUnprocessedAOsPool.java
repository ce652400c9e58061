package com.jalnovel.optical.viking.connections.odu.client;

import com.jalnovel.common.autonomousevents.AutoEventReport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the ODU cross-connection events (autonomous outputs) that could not be applied yet
 * because the facility of one of their end points is not known yet, by that end point.
 * Callers synchronize on the pool when a check and an update must go together.
 */
public class ODUUnprocessedAOsPool {

    /**
     * LinkedHashMap keeps end points in the order they were first added, and getEndPoints returns
     * them in that order.
     */
    private final Map<String, List<AutoEventReport>> pool = new LinkedHashMap<String, List<AutoEventReport>>();

    /**
     * Keeps an event until the facility of the end point is known.
     *
     * @param endPoint the AID of the end point whose facility is missing
     * @param event the event
     */
    public synchronized void addToUnprocesedAOsPool(String endPoint, AutoEventReport event) {
        // A null end point or event is dropped without notice.
        if (endPoint == null || event == null) {
            return;
        }
        // Keys are upper-cased here and in every lookup, so "a-1" and "A-1" share one entry.
        String key = endPoint.toUpperCase();
        List<AutoEventReport> events = pool.get(key);
        if (events == null) {
            events = new ArrayList<AutoEventReport>();
            pool.put(key, events);
        }
        events.add(event);
    }

    /**
     * Drops the events kept for an end point.
     */
    public synchronized void removeFromUnprocessedAOsPool(String endPoint) {
        if (endPoint != null) {
            pool.remove(endPoint.toUpperCase());
        }
    }

    /**
     * @return the events kept for an end point, oldest first; empty when none
     */
    public synchronized List<AutoEventReport> getUnprocessedAOs(String endPoint) {
        List<AutoEventReport> events = endPoint == null ? null : pool.get(endPoint.toUpperCase());
        // A copy is returned, so callers cannot change the pool through it.
        return events == null ? new ArrayList<AutoEventReport>() : new ArrayList<AutoEventReport>(events);
    }

    /**
     * Takes out the events kept for an end point (to apply them now that its facility is known).
     *
     * @return the events, oldest first; empty when none
     */
    public synchronized List<AutoEventReport> takeUnprocessedAOs(String endPoint) {
        // The removed list goes out as it is. It no longer belongs to the pool, so no copy is
        // needed.
        List<AutoEventReport> events = endPoint == null ? null : pool.remove(endPoint.toUpperCase());
        return events == null ? new ArrayList<AutoEventReport>() : events;
    }

    /** @return the end points with events kept */
    public synchronized List<String> getEndPoints() {
        return new ArrayList<String>(pool.keySet());
    }

    public synchronized boolean isEmpty() {
        return pool.isEmpty();
    }

    public synchronized void clear() {
        pool.clear();
    }
}
