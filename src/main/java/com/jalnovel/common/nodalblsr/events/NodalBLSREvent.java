/*
 * Base event for nodal BLSR requests and replies, holding the transaction ID through BaseEvent,
 * the node's target ID and up to four AIDs with their facilities. Constructors taking two values
 * fill only the east working and east protection slots and leave the event 2-fiber. Constructors
 * taking four values fill every slot and mark it 4-fiber. Facility constructors derive each AID
 * from its facility, and a separate static counter hands out group IDs that callers attach with
 * setGroupId.
 */
package com.jalnovel.common.nodalblsr.events;

import com.jalnovel.common.client.app.multinodesblsr.shared.MultiNodesBLSRResource;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.tnui.common.events.BaseEvent;

public class NodalBLSREvent extends BaseEvent implements MultiNodesBLSRResource {

    /**
     * Shared across all instances; it starts at 1, so the first getNewGroupId call returns 2.
     */
    private static int groupIdCounter = 1;
   /**
     * Identifier shared by related BLSR operations for a single node.
     * New values are handed out by getNewGroupId().
     */
    private int groupId = 0;
    
	private String tid;
	private String eastWrkgAid;
	private String westWrkgAid;
	private String eastProtAid;
	private String westProtAid;

	private FacilityI eastWrkgFac = null;
	private FacilityI westWrkgFac = null;
	private FacilityI eastProtFac = null;
	private FacilityI westProtFac = null;

	/**
	 * Set only by the constructors taking four AIDs or four facilities, and read by is4fConfig.
	 */
	protected boolean is4fConfig = false;


	
	/**
	 * The second AID goes into the east protection slot, leaving both west AIDs null.
	 */
	public NodalBLSREvent(final long eventTransactionID, final String tid,
	                final String eastWrkgAid, final String eastProtAid) {
	
	    super(eventTransactionID);
	    this.tid = tid;
	    this.eastWrkgAid = eastWrkgAid;
	    this.eastProtAid = eastProtAid;
	}


	/**
	 * Choosing this overload is what marks an event 4-fiber.
	 */
	public NodalBLSREvent(final long eventTransactionID, final String tid, 
			final String eastWrkgAid,	final String westWrkgAid,
			final String eastProtAid,	final String westProtAid) {

		super(eventTransactionID);
		this.is4fConfig = true;

		this.tid = tid;

		this.eastWrkgAid = eastWrkgAid;
		this.westWrkgAid = westWrkgAid;
		this.eastProtAid = eastProtAid;
		this.westProtAid = westProtAid;
	}
	
	
	public NodalBLSREvent(final long eventTransactionID, final String tid, 
			final FacilityI eastFac, final FacilityI westFac) {
		
		super(eventTransactionID);

		this.tid = tid;
		
		this.eastWrkgFac = eastFac;
		// The second facility is stored as the east protection facility, and its AID becomes the
		// east protection AID.
		this.eastProtFac = westFac;
		
		// A null facility yields a null AID rather than an exception.
		this.eastWrkgAid = ((eastFac != null)) ? eastFac.getAID() : null;
		this.eastProtAid = ((westFac != null)) ? westFac.getAID() : null;
	}

	
	
	/**
	 * Each AID is derived from its own facility, with null kept for any absent facility.
	 */
	public NodalBLSREvent(final long eventTransactionID, final String tid, 
			final FacilityI eastWrkgFac, final FacilityI westWrkgFac, 
			final FacilityI eastProtFac, final FacilityI westProtFac) {

		super(eventTransactionID);
		this.is4fConfig = true;

		this.tid = tid;

		this.eastWrkgFac = eastWrkgFac;
		this.westWrkgFac = westWrkgFac;
		this.eastProtFac = eastProtFac;
		this.westProtFac = westProtFac;
		
		this.eastWrkgAid = ((eastWrkgFac != null)) ? eastWrkgFac.getAID() : null;
        this.westWrkgAid = ((westWrkgFac != null)) ? westWrkgFac.getAID() : null;
		this.eastProtAid = ((eastProtFac != null)) ? eastProtFac.getAID() : null;
	    this.westProtAid = ((westProtFac != null)) ? westProtFac.getAID() : null;
	}
	

	public String getTid() {
		return tid;
	}

	public String getWestWrkgAid() {
		return westWrkgAid;
	}

	public String getWestProtAid() {
		return westProtAid;
	}

	public String getWrkgaid() {
		return eastWrkgAid;
	}

	public String getProtaid() {
		return eastProtAid;
	}

    public FacilityI getProtectionFacility() {
		return eastProtFac;
	}

    public FacilityI getWestProtectionFacility() {
        return westProtFac;
    }
    
    public FacilityI getWorkingFacility() {
        return eastWrkgFac;
    }
    
    public FacilityI getWestWorkingFacility() {
        return westWrkgFac;
    }
	
	public static int getNewGroupId() {
	    // The counter is increased before it is read, so each call returns the next value.
	    groupIdCounter++;
	    
	    // Once the counter passes Integer.MAX_VALUE it wraps to a negative number, and this resets
	    // it to 1, so the value returned is 1 and IDs stay positive.
	    if (groupIdCounter < 1)
	        groupIdCounter = 1;
	    
	    return groupIdCounter;
	}
	
	public int getGroupId() {
        return groupId;
    }


    /**
     * Accepts any value; it is not checked against the counter.
     */
    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

	public boolean is4fConfig() {
	    return is4fConfig;
	}
}
