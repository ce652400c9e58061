/*
 * Notification that map data changed, carrying the maps keyed by working AID, a whole-data-set
 * flag and the retrieval time. It offers the same three lookups as the fetch reply, but returns
 * stored values without a type check. It is built either by echoing a request's identifiers or
 * from a TID alone.
 */
package com.jalnovel.optical.viking.common.app.nodalblsr.events;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.common.app.nodalblsr.BLSRMap;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MapChangedEvent extends NodalBLSREvent
{
    private boolean wholeDataSet;
    private Map<String, BLSRMap> blsrMaps;
    private Date retrievedTime;
    
    public MapChangedEvent(NodalBLSREvent request,
            boolean wholeDataSet,
            Map<String, BLSRMap> blsrMaps,
            Date retrievedTime)
    {
        // Copies only the transaction id, TID and AIDs from the request; the facilities and group
        // id are not carried over.
        super(request.getEventTransactionID(),
                request.getTid(),
                request.getWrkgaid(),
                request.getProtaid());
        this.wholeDataSet = wholeDataSet;
        this.blsrMaps = blsrMaps;
        this.retrievedTime = retrievedTime;
    }
    
    public MapChangedEvent(String tid,
            boolean wholeDataSet,
            Map<String, BLSRMap> blsrMaps,
            Date retrievedTime)
    {
        // Uses transaction id 0 and null facilities; the casts select the facility constructor,
        // which leaves both AIDs null. As a result, getMap always returns null for events built
        // here.
        super(0, tid, (FacilityI)null, (FacilityI)null);
        this.wholeDataSet = wholeDataSet;
        this.blsrMaps = blsrMaps;
        this.retrievedTime = retrievedTime;
    }
    
    public boolean isWholeDataSet()
    {
        return wholeDataSet;
    }
    
    /**
     * Returns null when the working AID or the map is null, or when the key is absent. A null
     * value stored under the key also comes back as null.
     */
    public BLSRMap getMap()
    {
        String wrkgaid = getWrkgaid();
        if (wrkgaid == null)
        {
            return null;
        }
        if (blsrMaps == null)
        {
            return null;    
        }
        if (blsrMaps.containsKey(wrkgaid))
        {
            return blsrMaps.get(wrkgaid);
        }
        return null;
    }
    
    /**
     * Builds a new insertion-ordered set on each call, or returns null when no maps were supplied.
     */
    public Set<BLSRMap> getProtectionGroupsConfig()
    {
        if (blsrMaps == null)
        {
            return null;
        }
        Set<BLSRMap> blsrSet = new LinkedHashSet<BLSRMap>(37);
        for (BLSRMap map : blsrMaps.values())
        {
            blsrSet.add(map);
        }
        return blsrSet;
    }
    
    /**
     * Lookup by a key supplied by the caller; it does not depend on the event's own AIDs.
     */
    public BLSRMap getProtectionGroupConfig(String wrkgaid)
    {
        if (blsrMaps == null)
        {
            return null;    
        }

        if (blsrMaps.containsKey(wrkgaid))
        {
            return blsrMaps.get(wrkgaid);
        }
        return null;
    }
    
    public Date getRetrievedTime()
    {
        return retrievedTime;
    }
}
