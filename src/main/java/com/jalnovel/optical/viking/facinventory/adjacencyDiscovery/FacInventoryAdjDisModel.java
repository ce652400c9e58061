/*
 * Holds adjacency discovery records grouped by shelf number, fills them from RTRV-AD replies and
 * from single inserts, and notifies the model's observers. retrieve sends RTRV-AD for AID ALL; the
 * inner command collects the quoted reply lines, and once the response is complete, retrieved
 * replaces every held record with those that pass the applicable filters. The manualRefresh flag,
 * which retrieved reads and then resets, decides whether the end is reported as a retrieval or as
 * an operation. The map and the filter list are accessed under the model's lock, while
 * notifications are fired outside it.
 */
package com.jalnovel.optical.viking.facinventory.adjacencyDiscovery;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.facility.FacilityModelChanged;
import com.jalnovel.optical.viking.facinventory.adjacencyDiscovery.server.TL1FIADCommonOperations;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.product.OperationObserver;
import com.jalnovel.tnui.product.RetrievalObserver;
import com.jalnovel.tnui.product.SharedModel;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * The adjacency discovery records of the facilities of a network element, by shelf, as RTRV-AD
 * and the REPT AD reports give them. Only the records that the applicable filters accept are kept.
 */
public class FacInventoryAdjDisModel extends SharedModel {

    /** The TL1 command that retrieves the adjacency discovery records. */
    static final String RTRV_AD = "RTRV-AD";

    public final Viking session;

    /**
     * Keyed by shelf number, and a TreeMap, so getData() lists shelves in ascending order; records
     * without an AID are never stored.
     */
    private final Map<Integer, List<AdjacencyDiscoveryData>> data = new TreeMap<Integer, List<AdjacencyDiscoveryData>>();

    /**
     * An empty list accepts everything; otherwise a record is kept when any one filter accepts it.
     */
    private List<FIADDataFilterInterface> applicableFilters = new ArrayList<FIADDataFilterInterface>();

    private boolean manualRefresh;

    public FacInventoryAdjDisModel(Viking viking) {
        super(viking);
        session = viking;
    }

    public Viking getProduct() {
        return session;
    }

    public synchronized Enumeration getData() {
        // Copies every shelf's records into a new Vector, so the enumeration returned does not
        // change when the model changes afterwards.
        Vector<AdjacencyDiscoveryData> all = new Vector<AdjacencyDiscoveryData>();
        for (List<AdjacencyDiscoveryData> shelfData : data.values()) {
            all.addAll(shelfData);
        }
        return all.elements();
    }

    public synchronized int getSize() {
        int size = 0;
        for (List<AdjacencyDiscoveryData> shelfData : data.values()) {
            size += shelfData.size();
        }
        return size;
    }

    /** The records of the shelf, or null when none are held. */
    public synchronized List<AdjacencyDiscoveryData> getData(int shelf) {
        return data.get(shelf);
    }

    /** The held records that the filter accepts. */
    public synchronized List<AdjacencyDiscoveryData> getData(FacInvAdjDisDataFilter filter) {
        List<AdjacencyDiscoveryData> result = new ArrayList<AdjacencyDiscoveryData>();
        // Only the filter's shelf is searched, so an unknown shelf or the default -1 gives an
        // empty list.
        List<AdjacencyDiscoveryData> shelfData = data.get(filter.getShelf());
        if (shelfData != null) {
            for (AdjacencyDiscoveryData record : shelfData) {
                if (filter.accept(record)) {
                    result.add(record);
                }
            }
        }
        return result;
    }

    /** The held record of the same facility and layer, or null. */
    public synchronized AdjacencyDiscoveryData findAdjacencyDiscoveryData(AdjacencyDiscoveryData record) {
        if (record.getFIADAid() != null) {
            List<AdjacencyDiscoveryData> shelfData = data.get(record.getFIADAid().getShelfNumber());
            if (shelfData != null) {
                for (AdjacencyDiscoveryData held : shelfData) {
                    // Layers are compared through String.valueOf, so two null layers count as
                    // equal.
                    if (record.getFIADAid().equals(held.getFIADAid())
                            && String.valueOf(record.getLayer()).equals(String.valueOf(held.getLayer()))) {
                        return held;
                    }
                }
            }
        }
        return null;
    }

    public void replace(AdjacencyDiscoveryData record, int index) {
        synchronized (this) {
            // The record must have an AID; a shelf with no list or an index outside it is ignored,
            // and observers are not notified.
            List<AdjacencyDiscoveryData> shelfData = data.get(record.getFIADAid().getShelfNumber());
            if (shelfData == null || index < 0 || index >= shelfData.size()) {
                return;
            }
            shelfData.set(index, record);
        }
        fireOperationCompleted(record);
    }

    public void insert(AdjacencyDiscoveryData record) {
        // Records without an AID or rejected by every applicable filter are dropped without any
        // notification.
        if (record.getFIADAid() == null || !isApplicable(record)) {
            return;
        }
        synchronized (this) {
            add(record);
        }
        fireOperationCompleted(record);
    }

    /**
     * Callers hold the model lock; the shelf's list is created on first use.
     */
    private void add(AdjacencyDiscoveryData record) {
        List<AdjacencyDiscoveryData> shelfData = data.get(record.getFIADAid().getShelfNumber());
        if (shelfData == null) {
            shelfData = new ArrayList<AdjacencyDiscoveryData>();
            data.put(record.getFIADAid().getShelfNumber(), shelfData);
        }
        shelfData.add(record);
    }

    private synchronized boolean isApplicable(AdjacencyDiscoveryData record) {
        if (applicableFilters.isEmpty()) {
            return true;
        }
        for (FIADDataFilterInterface filter : applicableFilters) {
            if (filter.accept(record)) {
                return true;
            }
        }
        return false;
    }

    public synchronized void setApplicableFilters(List<FIADDataFilterInterface> filters) {
        // Copies the list, so later changes to the caller's list do not change which records are
        // kept.
        applicableFilters = new ArrayList<FIADDataFilterInterface>(filters);
    }

    /** A manual refresh ends as a retrieval, a filter-driven one as an operation. */
    public synchronized void setManualRefresh(boolean manual) {
        manualRefresh = manual;
    }

    /** Retrieves the records that the filter accepts; the observer hears of the outcome. */
    public void applyfilter(FacInvAdjDisController observer, FacInvAdjDisDataFilter filter) {
        // The controller is added as both observer kinds because a filter-driven retrieval ends
        // with fireOperationCompleted rather than fireRetrievalCompleted.
        add((RetrievalObserver) observer);
        add((OperationObserver) observer);
        // Replaces any earlier filters: from now on only records this filter accepts are kept by
        // retrieved and insert.
        setApplicableFilters(Collections.<FIADDataFilterInterface>singletonList(filter));
        setManualRefresh(false);
        retrieve();
    }

    /** Sends RTRV-AD for every facility. */
    public void retrieve() {
        // retrieved clears this flag only when the retrieval was not a manual refresh.
        retrieveInProgress = true;
        new RetrieveAdjacencyDiscovery().send();
    }

    /** Tells the observers that the data is current after the refresh panel synchronized it. */
    public void modelRefreshCompleted() {
        fireRetrievalCompleted();
    }

    /** Drops the records of deleted facilities; true when any was dropped. */
    public boolean updateModel(FacilityModelChanged change) {
        boolean changed = false;
        synchronized (this) {
            // A record is removed when its AID text equals either the deleted facility's toString
            // or its getAID; the loop runs backwards so removals keep the remaining indexes valid.
            // Observers are not notified here, and callers learn of changes from the return value.
            for (Object deleted : change.getDeletedObjs()) {
                if (deleted instanceof FacilityI) {
                    String aid = deleted.toString();
                    for (List<AdjacencyDiscoveryData> shelfData : data.values()) {
                        for (int i = shelfData.size() - 1; i >= 0; i--) {
                            FIADAid held = shelfData.get(i).getFIADAid();
                            if (held != null && (held.toString().equals(aid)
                                    || held.toString().equals(((FacilityI) deleted).getAID()))) {
                                shelfData.remove(i);
                                changed = true;
                            }
                        }
                    }
                }
            }
        }
        return changed;
    }

    /** Takes the records of an RTRV-AD reply in place of the held ones. */
    private void retrieved(List<AdjacencyDiscoveryData> records) {
        boolean manual;
        synchronized (this) {
            // Every shelf is cleared, so the reply fully replaces the held data and records of
            // other shelves do not survive.
            data.clear();
            for (AdjacencyDiscoveryData record : records) {
                if (record.getFIADAid() != null && isApplicable(record)) {
                    add(record);
                }
            }
            // The flag is read and reset under the lock, so the manual request applies only to
            // this reply.
            manual = manualRefresh;
            manualRefresh = false;
        }
        setRefreshTime(new Date());
        // A manual refresh fires fireRetrievalCompleted. Otherwise the model is marked populated
        // and no longer retrieving, and observers receive the full reply list, including records
        // that the filters rejected.
        if (manual) {
            fireRetrievalCompleted();
        } else {
            retrieveInProgress = false;
            populated = true;
            fireOperationCompleted(records);
        }
    }

    /** RTRV-AD for all facilities; each reply line is one adjacency discovery record. */
    private class RetrieveAdjacencyDiscovery extends TL1FIADCommonOperations {

        private final List<AdjacencyDiscoveryData> records = new ArrayList<AdjacencyDiscoveryData>();

        RetrieveAdjacencyDiscovery() {
            super(RTRV_AD, FacInventoryAdjDisModel.this);
            // AID ALL asks for every facility; filtering happens afterwards, in retrieved.
            setAID("ALL");
        }

        public void parse() {
            // Records build up in the field across calls, and retrieved is called only when the
            // response reports itself complete.
            while (parsedReplies.hasMoreElements()) {
                TL1Line line = parsedReplies.nextElement();
                // Only quoted lines carry records, and parseFIADData may turn one line into any
                // number of them.
                if (line.isQuotedLine()) {
                    records.addAll(parseFIADData(FacInventoryAdjDisModel.this, line));
                }
            }
            if (response != null && response.isComplete()) {
                retrieved(records);
            }
        }

        protected void flowControlled() {
            // Flow control ends the retrieval as an error whose raw and user texts are both the
            // session's message, and no records are applied.
            String message = session.handleFlowControl();
            fireRetrievalError(new ModelError(message, message));
        }
    }
}
