/*
 * Carries a request to change an APS ID from an old value to a new one, optionally with a new
 * system ID. The AID-string form keeps only two AIDs and no facilities. The two facility forms
 * differ in how many facility slots they fill, and the four-facility form is the only one marked
 * 4-fiber.
 */
package com.jalnovel.common.nodalblsr.events;

import com.jalnovel.optical.equipment.FacilityI;

public class EditAPSIDEvent extends NodalBLSREvent {
	private int oldApsId;
	private int newApsId;
	/**
	 * Stays null when the AID-string constructor is used, since only the facility constructors
	 * take a system ID.
	 */
	private String newsysid = null;

	/**
	 * The west AID goes to the east protection slot, so getWestWrkgAid and getWestProtAid return
	 * null for this form.
	 */
	public EditAPSIDEvent(final long eventTransactionID, final String tid, 
			final String eastAid,final String westAid, 
			final int oldApsId, final int newApsId) {

		super(eventTransactionID, tid, eastAid, westAid);
		this.oldApsId = oldApsId;
		this.newApsId = newApsId;
	}
	
    /**
     * Two facilities reach the parent's two-fiber constructor, so is4fConfig stays false even
     * though a system ID is supplied.
     */
    public EditAPSIDEvent(final long eventTransactionID, final String tid, 
                    final FacilityI eastFac, final FacilityI westFac, 
                    final int oldApsId, final int newApsId, 
                    final String newsysid) {

        super(eventTransactionID, tid, eastFac, westFac);
        this.oldApsId = oldApsId;
        this.newApsId = newApsId;
        this.newsysid = newsysid;
    }

	
    public EditAPSIDEvent(final long eventTransactionID, final String tid,
                    final FacilityI eastWrkgFac, final FacilityI westWrkgFac, 
                    final FacilityI eastProtFac, final FacilityI westProtFac,
                    final int oldApsId, final int newApsId,
                    final String newsysid) {

        super(eventTransactionID, tid, eastWrkgFac, westWrkgFac, eastProtFac, westProtFac);
        this.oldApsId = oldApsId;
        this.newApsId = newApsId;
        this.newsysid = newsysid;
    }
	

	/**
	 * @return the oldApsId
	 */
	public int getOldapsid() {
		return oldApsId;
	}

	/**
	 * @return the newApsId
	 */
	public int getNewapsid() {
		return newApsId;
	}

    /**
     * @return the newsysid
     */
    public String getNewsysid() {
        return newsysid;
    }
}
