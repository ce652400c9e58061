/*
 * Returns retrieved BLSR maps keyed by east working AID, with a flag for whether the whole data
 * set was sent and the retrieval time. getMap looks up the map for this event's own working AID,
 * while the protection-group getters expose all maps or one map by a given AID. Any lookup returns
 * null when the map table is null or the key is absent.
 */
package com.jalnovel.common.nodalblsr.events;

import com.jalnovel.common.nodalblsr.BLSRMap;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class GetMapResponseEvent extends NodalBLSRResponseEvent {
	private boolean wholeDataSet;
	private Map<String, BLSRMap> blsrMaps;
	private Date retrievedTime;

	
	public GetMapResponseEvent(NodalBLSREvent request, 
				boolean wholeDataSet, Map<String, BLSRMap> blsrMaps, Date retrievedTime,
				String localizedError) {
		
		super(request, localizedError);
		
		this.wholeDataSet = wholeDataSet;
		this.blsrMaps = blsrMaps;
        this.retrievedTime = retrievedTime;
	}
	
    public GetMapResponseEvent(NodalBLSREvent request, 
                boolean wholeDataSet, Map<String, BLSRMap> blsrMaps, Date retrievedTime,
                String localizedError, boolean is4fConfig) {
        
        super(request, localizedError, is4fConfig);
        
        this.wholeDataSet = wholeDataSet;
        this.blsrMaps = blsrMaps;
        this.retrievedTime = retrievedTime;
    }

	
	public boolean isWholeDataSet() {
		return wholeDataSet;
	}
	
	
	/**
	 * Looks up the map under this event's east working AID, copied from the request. For example,
	 * if the request's working AID is "A" and the table has keys "A" and "B", it returns the map
	 * for "A".
	 */
	public BLSRMap getMap() {
		String eastAid = getWrkgaid();
		if (eastAid == null)
			return null;

		if (blsrMaps == null)
			return null;
		
		if (blsrMaps.containsKey(eastAid)) {
			Object mapObj = blsrMaps.get(eastAid);
			// The instanceof test also turns a null value stored under the key into a null return.
			if (mapObj instanceof BLSRMap) {
				return (BLSRMap)mapObj; 
			}
		}	
		
		return null;
	}

    public Set<BLSRMap> getProtectionGroupsConfig() {
        if (blsrMaps == null)
            return null;
            
        // A LinkedHashSet keeps the table's iteration order, and any value that equals one already
        // added appears only once.
        Set<BLSRMap> blsrSet = new LinkedHashSet<BLSRMap>(37);
        
        for (BLSRMap map : blsrMaps.values()) 
            blsrSet.add(map);
        
        return blsrSet;
    }

    /**
     * getProtectionGroupConfig()
     * Get a specific BLSR protection group configuration given the east working facility.
     *
     * @param eastAid
     * @return
     */
    public BLSRMap getProtectionGroupConfig(String eastAid) {
        if (blsrMaps == null)
            return null;
        
        // Uses the caller's AID instead of the event's own, so any protection group in the
        // response can be read.
        if (blsrMaps.containsKey(eastAid)) {
            Object mapObj = blsrMaps.get(eastAid);
            if (mapObj instanceof BLSRMap) {
                return (BLSRMap)mapObj; 
            }
        }

        return null;
    }
    
    
	public Date getRetrievedTime() {
		return retrievedTime;
	}
}
