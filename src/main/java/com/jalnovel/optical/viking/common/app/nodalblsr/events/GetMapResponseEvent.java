/*
 * Reply to a map fetch that holds the maps keyed by working AID, a flag for whether they form the
 * whole data set, and the retrieval time. The single-map lookups and the copy of all maps read
 * from the same stored Map. Each returns null when that Map is null.
 */
package com.jalnovel.optical.viking.common.app.nodalblsr.events;

import com.jalnovel.optical.viking.common.app.nodalblsr.BLSRMap;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class GetMapResponseEvent extends NodalBLSRResponseEvent
{
    private boolean wholeDataSet;
    private Map<String, BLSRMap> blsrMaps;
    private Date retrievedTime;

    public GetMapResponseEvent(NodalBLSREvent request,
            boolean wholeDataSet,
            Map<String, BLSRMap>  blsrMaps,
            Date retrievedTime,
            String localizedError)

    {
        super(request, localizedError);
        this.wholeDataSet = wholeDataSet;
        this.blsrMaps = blsrMaps;
        this.retrievedTime = retrievedTime;
    }
    
    public boolean isWholeDataSet()
    {
        return wholeDataSet;
    }
    
    /**
     * Uses the working AID copied from the request as the key. It returns null when that AID is
     * null or has no entry.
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
            // The instanceof check also turns a null value stored under the key into a null
            // result.
            Object blsrMap = blsrMaps.get(wrkgaid);
            if (blsrMap instanceof BLSRMap)
            {
                return (BLSRMap)blsrMap;
            }
        }
        return null;
    }
    
    public Set<BLSRMap> getProtectionGroupsConfig()
    {
        if (blsrMaps == null)
        {
            return null;    
        }
        // Builds a new insertion-ordered copy of the values on each call, so changes to the
        // returned set do not touch blsrMaps; values equal to an earlier one are dropped.
        Set<BLSRMap> blsrSet = new LinkedHashSet<BLSRMap>(37);
        for (BLSRMap map : blsrMaps.values())
        {
            blsrSet.add(map);
        }
        return blsrSet;
    }
    
    /**
     * Same lookup as getMap, but with a key supplied by the caller instead of the event's own
     * working AID.
     */
    public BLSRMap getProtectionGroupConfig(String wrkgaid)
    {
        if (blsrMaps == null)
        {
            return null;    
        }

        if (blsrMaps.containsKey(wrkgaid))
        {
            Object blsrMap = blsrMaps.get(wrkgaid);
            if (blsrMap instanceof BLSRMap)
            {
                return (BLSRMap)blsrMap;
            }
        }
        return null;
    }

    public Date getRetrievedTime()
    {
        return retrievedTime;
    }
}
