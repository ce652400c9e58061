package com.jalnovel.optical.metro.genericapps.doc;

import com.jalnovel.optical.sm.utils.Id;

import net.jcip.annotations.ThreadSafe;

/**
 * DOCInstacncModel. This model contains a Map of DOCInstances.
 * 
 * It also provides a cache for objects that are currently being retrieved from the Talian. This cache is used to enforce thread-safe operations during event update retrieval.
 * 
 * When new data arrives from a Talian it is added to the cache and as soon as the retrieval is complete the method replaceDataWithCache is called to update the data set and clear the cache.
 */
@ThreadSafe
public abstract class DOCInstanceModel<SessionType>
        extends DOCMonitoringModel<Id, DOCInstance, String, SessionType, DOCInstanceModel> {

    /**
     * The session is passed to DOCMonitoringModel unchanged.
     */
    public DOCInstanceModel(SessionType aSession) {
        super(aSession);
    }
}
