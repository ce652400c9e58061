/*
 * Carries a request to delete a BLSR map, adding nothing to NodalBLSREvent; only the four-facility
 * constructor marks it 4-fiber.
 */
package com.jalnovel.common.nodalblsr.events;

import com.jalnovel.optical.equipment.FacilityI;

public class DeleteMapEvent extends NodalBLSREvent {
		
	public DeleteMapEvent(final long eventTransactionID, final String tid, 
			final String eastAid, final String westAid) {
		super(eventTransactionID, tid, eastAid, westAid);
	}
	
	/**
	 * As with the other two-facility events, westFac is stored as the east protection facility and
	 * its AID as getProtaid.
	 */
	public DeleteMapEvent(final long eventTransactionID, final String tid, 
                final FacilityI eastFac, final FacilityI westFac) {
        super(eventTransactionID, tid, eastFac, westFac);
    }

	    
    public DeleteMapEvent(final long eventTransactionID, final String tid,
            final FacilityI eastWrkgFac, final FacilityI westWrkgFac, 
            final FacilityI eastProtFac, final FacilityI westProtFac) {
        super(eventTransactionID, tid, eastWrkgFac, westWrkgFac, eastProtFac, westProtFac);
    }
}
