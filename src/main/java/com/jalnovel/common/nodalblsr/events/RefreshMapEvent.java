/*
 * Asks for a node's BLSR map to be refreshed, with a flag saying whether protection groups should
 * be refreshed too. The AID-pair forms build a 2-fiber event, while the four-AID and four-facility
 * forms mark it 4-fiber.
 */
package com.jalnovel.common.nodalblsr.events;

import com.jalnovel.optical.equipment.FacilityI;

public class RefreshMapEvent extends NodalBLSREvent {
	private boolean refreshProtectionGroups;
	

	public RefreshMapEvent(long eventTransactionID, String tid, 
			String eastAid, String westAid) {
		
		// Defaults to not refreshing protection groups.
		this (eventTransactionID, tid, eastAid, westAid, false);
	}

    public RefreshMapEvent(final long eventTransactionID, final String tid, 
                    final FacilityI eastWrkgFac, final FacilityI westWrkgFac, 
                    final FacilityI eastProtFac, final FacilityI westProtFac,
                    boolean refreshProtectionGroups) {
        
        super(eventTransactionID, tid, eastWrkgFac, westWrkgFac, eastProtFac, westProtFac);
        this.refreshProtectionGroups = refreshProtectionGroups;
    }

    public RefreshMapEvent(long eventTransactionID, String tid, 
                    String eastAid, String westAid, boolean refreshProtectionGroups) {
        
        // The west AID is stored as the east protection AID, so the west slots stay null.
        super(eventTransactionID, tid, eastAid, westAid);
        this.refreshProtectionGroups = refreshProtectionGroups;
    }

    public RefreshMapEvent(long eventTransactionID, String tid, 
                    String eastWrkgAid, String westWrkgAid, 
                    String eastProtAid, String westProtAid, boolean refreshProtectionGroups) {
        
        // Only this string form fills all four AIDs and marks the event 4-fiber without facility
        // objects.
        super(eventTransactionID, tid, eastWrkgAid, westWrkgAid, eastProtAid, westProtAid);
        this.refreshProtectionGroups = refreshProtectionGroups;
    }


	public boolean getRefreshProtectionGroups() {
		return refreshProtectionGroups;
	}
}
