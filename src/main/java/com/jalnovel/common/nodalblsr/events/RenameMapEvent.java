/*
 * Asks for a BLSR map to be renamed, carrying a label with the node's target and facilities or
 * AIDs. Only the four-facility form marks it 4-fiber.
 */
package com.jalnovel.common.nodalblsr.events;

import com.jalnovel.optical.equipment.FacilityI;

public class RenameMapEvent extends NodalBLSREvent {
	/**
	 * Filled from the constructors' oldlabel argument and returned by getLabel.
	 */
	private String label;
	
    
    public RenameMapEvent(final long eventTransactionID, final String tid,
                    final FacilityI eastWrkgFac, final FacilityI westWrkgFac,
                    final FacilityI eastProtFac, final FacilityI westProtFac,
                    final String oldlabel) {
    
        super(eventTransactionID, tid, eastWrkgFac, westWrkgFac, eastProtFac, westProtFac);
        this.label = oldlabel;
    }

	/**
	 * The second facility is stored in the east protection slot, so the west slots stay null.
	 */
	public RenameMapEvent(final long eventTransactionID, final String tid, 
			final FacilityI eastFac,	final FacilityI westFac,
			final String oldlabel) {

		super(eventTransactionID, tid, eastFac, westFac);
		this.label = oldlabel;
	}
	
	
	public RenameMapEvent(final long eventTransactionID, final String tid, 
					final String eastAid, final String westAid,
					final String oldlabel) {

		super(eventTransactionID, tid, eastAid, westAid);
		this.label = oldlabel;
	}
	
	
	public String getLabel() {
		return label;
	}
}
