/*
 * Holds the ringlets of the last retrieval in a list that setData replaces whole under the
 * object's monitor, and both getData methods return copies, so callers keep a stable snapshot
 * while a new retrieval lands.
 */
package com.jalnovel.optical.viking.server.app.espring.espRinglet;

import com.jalnovel.common.model.CommonModel;
import com.jalnovel.optical.viking.common.app.espring.espRinglet.ESPRingletFilter;
import com.jalnovel.optical.viking.common.app.espring.espRinglet.ESPRingletObject;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * The ringlets of the network element, as the last retrieval gave them.
 */
public class ESPRingletModel extends CommonModel<ESPRingletObject, Session, Object, ESPRingletModel> {

    /**
     * Starts empty, so getData before any retrieval returns an empty list.
     */
    private List<ESPRingletObject> data = new ArrayList<ESPRingletObject>();

    public ESPRingletModel(Session session) {
        super(session);
    }

    public Session getSession() {
        return session;
    }

    @Override
    public synchronized Collection<ESPRingletObject> getData() {
        return new ArrayList<ESPRingletObject>(data);
    }

    /**
     * Keeps, in stored order, only the ringlets the filter accepts.
     */
    public synchronized List<ESPRingletObject> getData(ESPRingletFilter filter) {
        List<ESPRingletObject> selected = new ArrayList<ESPRingletObject>();
        for (ESPRingletObject object : data) {
            if (filter.accept(object)) {
                selected.add(object);
            }
        }
        return selected;
    }

    /**
     * Replaces the ringlets with those retrieved and tells the listeners.
     */
    public void setData(List<ESPRingletObject> retrieved) {
        synchronized (this) {
            data = new ArrayList<ESPRingletObject>(retrieved);
        }
        // The flags, refresh time and event follow the swap and run outside the lock, so listeners
        // told by fireModelRefreshed already read the new list.
        setRetrievalInProgress(false);
        setModelPopulated(true);
        setRefreshTime(new Date());
        fireModelRefreshed(null);
    }
}
