/*
 * Carries a request to add an APS ID to a node's BLSR map. It holds the starting and new APS IDs
 * and, in the facility forms, a new system ID, on top of the target node and facilities kept by
 * NodalBLSREvent. Which constructor is used decides whether the event is marked 4-fiber and
 * whether facility objects are kept, and the getters return the stored values unchanged.
 */
package com.jalnovel.common.nodalblsr.events;

import com.jalnovel.optical.equipment.FacilityI;

public class AddAPSIDEvent extends NodalBLSREvent {
	private int startApsId;
	private int newApsId;

	/**
	 * Only the two facility-based constructors assign this, so an event built from AID strings
	 * returns null from getNewsysid.
	 */
	private String newSysId = null;
	
	
	/**
	 * Uses the two-AID parent constructor, so the event stays 2-fiber and holds no facility
	 * objects.
	 */
	public AddAPSIDEvent(final long eventTransactionID, final String tid, 
			final String eastAid, final String westAid, 
			final int startApsId, final int newApsId) {

		super(eventTransactionID, tid, eastAid, westAid);
	
		this.startApsId = startApsId;
		this.newApsId = newApsId;
	}

	public AddAPSIDEvent(final long eventTransactionID, final String tid, 
			final FacilityI eastWrkgFac, final FacilityI westWrkgFac, 
			final FacilityI eastProtFac, final FacilityI westProtFac, 
			final int startApsId, final int newApsId,
			final String newsysid) {

		super(eventTransactionID, tid, eastWrkgFac, westWrkgFac, eastProtFac, westProtFac);

		this.startApsId = startApsId;
		this.newApsId = newApsId;
		this.newSysId = newsysid;
	}

    public AddAPSIDEvent(final long eventTransactionID, final String tid,  
                         final FacilityI eastFac,   final FacilityI westFac, 
                         final int startApsId, final int newApsId, 
                         final String newsysid) {

        super(eventTransactionID, tid, eastFac, westFac);

        this.startApsId = startApsId;
        this.newApsId = newApsId;
        this.newSysId = newsysid;
    }
	
	/**
	 * @return the startApsId
	 */
	public int getStartapsid() {
		return startApsId;
	}
	
	
	/**
	 * @return the newApsId
	 */
	public int getNewapsid() {
		return newApsId;
	}

	
    /**
     * @return the newSysId
     */
    public String getNewsysid() {
        return newSysId;
    }

}
