/*
 * Asks for a whole BLSRMap to be added, taking the event's facilities from the map so that lookups
 * by working AID line up with that map.
 */
package com.jalnovel.common.nodalblsr.events;

import com.jalnovel.common.nodalblsr.BLSRMap;

public class AddMapEvent extends NodalBLSREvent {
	private BLSRMap map;
	
	/**
	 * The map must not be null, because its facilities are read in the super call before the field
	 * is set.
	 */
	public AddMapEvent(final long eventTransactionID, final String tid, final BLSRMap map) {
		super(eventTransactionID, tid, map.getWrkgFacility(), map.getProtFacility());
		
		this.map = map;
	}

    /**
     * Pulling all four facilities from the map goes through the six-argument parent constructor,
     * which marks the event 4-fiber.
     */
    public AddMapEvent(final long eventTransactionID, final String tid,
                final BLSRMap map, final boolean is4fConfig) {
        super(eventTransactionID, tid,
                map.getWrkgFacility(),
                map.getWestWrkgFacility(), 
                map.getProtFacility(),
                map.getWestProtFacility());
        
        this.map = map;
    }
	
	
	public BLSRMap getMap() {
		return map;
	}
}
