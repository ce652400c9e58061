/*
 * Holds the maintenance associations of the last retrieval in a list that setData replaces whole
 * under the object's monitor, and both getData methods return copies, so callers keep a stable
 * snapshot while a new retrieval lands.
 */
package com.jalnovel.optical.viking.server.app.ethOAM.ethOAMMA;

import com.jalnovel.common.model.CommonModel;
import com.jalnovel.optical.viking.common.app.ethOAM.ethOAMMA.EthOAMMAFilter;
import com.jalnovel.optical.viking.common.app.ethOAM.ethOAMMA.EthOAMMAObject;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * The maintenance associations of the network element, as the last retrieval gave them.
 */
public class EthOAMMAModel extends CommonModel<EthOAMMAObject, Session, Object, EthOAMMAModel> {

    /**
     * Starts empty, so getData before any retrieval returns an empty list.
     */
    private List<EthOAMMAObject> data = new ArrayList<EthOAMMAObject>();

    public EthOAMMAModel(Session session) {
        super(session);
    }

    public Session getSession() {
        return session;
    }

    @Override
    public synchronized Collection<EthOAMMAObject> getData() {
        return new ArrayList<EthOAMMAObject>(data);
    }

    /**
     * Keeps, in stored order, only the associations the filter accepts.
     */
    public synchronized List<EthOAMMAObject> getData(EthOAMMAFilter filter) {
        List<EthOAMMAObject> selected = new ArrayList<EthOAMMAObject>();
        for (EthOAMMAObject object : data) {
            if (filter.accept(object)) {
                selected.add(object);
            }
        }
        return selected;
    }

    /**
     * Replaces the maintenance associations with those retrieved and tells the listeners.
     */
    public void setData(List<EthOAMMAObject> retrieved) {
        synchronized (this) {
            data = new ArrayList<EthOAMMAObject>(retrieved);
        }
        // The flags, refresh time and event follow the swap and run outside the lock, so listeners
        // told by fireModelRefreshed already read the new list.
        setRetrievalInProgress(false);
        setModelPopulated(true);
        setRefreshTime(new Date());
        fireModelRefreshed(null);
    }
}
