/*
 * Carries a request to delete one APS ID from a node. The constructors differ only in how the
 * facilities are given, and the chosen one decides whether the event is 4-fiber.
 */
package com.jalnovel.common.nodalblsr.events;

import com.jalnovel.optical.equipment.FacilityI;

public class DeleteAPSIDEvent extends NodalBLSREvent {
	private int apsid;

	public DeleteAPSIDEvent(final long eventTransactionID, final String tid,
			final String eastAid,	final String westAid,
			final int apsid) {

		super(eventTransactionID, tid, eastAid, westAid);

		this.apsid = apsid;
	}

	/**
	 * The second facility fills the east protection slot, so getProtaid and getProtectionFacility
	 * return it and no west slot is set.
	 */
	public DeleteAPSIDEvent(final long eventTransactionID, final String tid,
			final FacilityI eastFac,	final FacilityI westFac,
			final int apsid) {

		super(eventTransactionID, tid, eastFac, westFac);

		this.apsid = apsid;
	}


	public DeleteAPSIDEvent(final long eventTransactionID, final String tid,
			final FacilityI eastWrkgFac, final FacilityI westWrkgFac, 
			final FacilityI eastProtFac, final FacilityI westProtFac,
			final int apsid) {

        super(eventTransactionID, tid, eastWrkgFac, westWrkgFac, eastProtFac, westProtFac);

		this.apsid = apsid;
	}

	/**
	 * @return the apsid
	 */
	public int getApsid() {
		return apsid;
	}
}
