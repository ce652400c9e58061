/*
 * Asks for two APS IDs to be swapped on a node, carrying both IDs with the node's target and AIDs
 * or facilities. Only the four-facility constructor marks the event 4-fiber.
 */
package com.jalnovel.common.nodalblsr.events;

import com.jalnovel.optical.equipment.FacilityI;

public class SwapAPSIDEvent extends NodalBLSREvent {
	private int apsId1;
	private int apsId2;

	public SwapAPSIDEvent(final long eventTransactionID, final String tid, 
                    final String aid1, final String aid2, 
			final int apsId1, final int apsId2) {

		// aid1 becomes the east working AID and aid2 the east protection AID, as the two-AID
		// parent constructor stores them.
		super(eventTransactionID, tid, aid1, aid2);

		this.apsId1 = apsId1;
		this.apsId2 = apsId2;
	}

    public SwapAPSIDEvent(final long eventTransactionID, final String tid, 
                    final FacilityI eastFac, final FacilityI westFac, 
                    final int apsId1, final int apsId2) {

        // westFac lands in the east protection slot, so getProtaid returns its AID and the west
        // slots stay null.
        super(eventTransactionID, tid, eastFac, westFac);

        this.apsId1 = apsId1;
        this.apsId2 = apsId2;
    }
	
	
    public SwapAPSIDEvent(final long eventTransactionID, final String tid,
                    final FacilityI eastWrkgFac, final FacilityI westWrkgFac, 
                    final FacilityI eastProtFac, final FacilityI westProtFac,
                    final int apsId1, final int apsId2) {

        super(eventTransactionID, tid, eastWrkgFac, westWrkgFac, eastProtFac, westProtFac);

        this.apsId1 = apsId1;
        this.apsId2 = apsId2;
    }

	/**
	 * @return the apsId1
	 */
	public int getApsid1() {
		return apsId1;
	}

	/**
	 * @return the apsId2
	 */
	public int getApsid2() {
		return apsId2;
	}
}
