/*
 * Notifies listeners that BLSR maps changed, carrying the maps keyed by east working AID, a
 * whole-data-set flag and the retrieval time. Two constructors take target and AIDs from a
 * request, and a third builds a bare event for a node alone. The lookup methods work like those of
 * the get-map response, except that they return the stored value without a type check.
 */
package com.jalnovel.common.nodalblsr.events;

import com.jalnovel.common.nodalblsr.BLSRMap;
import com.jalnovel.optical.equipment.FacilityI;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MapChangedEvent extends NodalBLSREvent {
	private boolean wholeDataSet;
	private Map<String, BLSRMap> blsrMaps;
	private Date retrievedTime;

	public MapChangedEvent(final NodalBLSREvent request, boolean wholeDataSet, Map<String, BLSRMap> blsrMaps, Date retrievedTime) {
		
	    // Copies only the request's east working and protection AIDs, so the event stays 2-fiber.
	    super(request.getEventTransactionID(), request.getTid(), 
	            request.getWrkgaid(), request.getProtaid());
		this.wholeDataSet = wholeDataSet;
		this.blsrMaps = blsrMaps;
		this.retrievedTime = retrievedTime;
	}

	/* Version for 4'fiber */
    public MapChangedEvent(final NodalBLSREvent request, boolean wholeDataSet, Map<String, BLSRMap> blsrMaps, 
            Date retrievedTime, final boolean is4fConfig) {
        
        // Copies all four AIDs through the six-argument constructor, which marks the event
        // 4-fiber.
        super(request.getEventTransactionID(), request.getTid(), 
                request.getWrkgaid(), request.getWestWrkgAid(),
                request.getProtaid(), request.getWestProtAid());
        this.wholeDataSet = wholeDataSet;
        this.blsrMaps = blsrMaps;
        this.retrievedTime = retrievedTime;
    }
    
    public MapChangedEvent(String tid, boolean wholeDataSet, Map<String, BLSRMap> blsrMaps, Date retrievedTime) {
        
        // The casts choose the facility constructor, since two plain nulls would match both the
        // String and the FacilityI constructor and fail to compile. With transaction ID 0 and no
        // working AID, getMap on this event always returns null.
        super(0L, tid,
                (FacilityI) null, (FacilityI) null);
        
        this.wholeDataSet = wholeDataSet;
        this.blsrMaps = blsrMaps;
        this.retrievedTime = retrievedTime;
    }

	
	public boolean isWholeDataSet() {
		return wholeDataSet;
	}

	
	public BLSRMap getMap() {
		String eastAid = getWrkgaid();
		if (eastAid == null)
			return null;

		if (blsrMaps == null)
			return null;
		
		// Returns whatever is stored under the key, including null.
		if (blsrMaps.containsKey(eastAid)) {
			return blsrMaps.get(eastAid);
		}	
		
		return null;
	}

    public Set<BLSRMap> getProtectionGroupsConfig() {
        if (blsrMaps == null)
            return null;
            
        // Insertion order of the table is kept, and equal maps under different keys collapse into
        // one entry.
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
        
        if (blsrMaps.containsKey(eastAid)) {
            return blsrMaps.get(eastAid);
        }

        return null;
    }
    
    
    public Date getRetrievedTime() {
        return retrievedTime;
    }
}
