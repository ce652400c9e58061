/*
 * Base for the nodal BLSR request, reply and notification events. It adds to BaseEvent's
 * transaction id the TID, the working and protection AIDs and, when given, the facility objects. A
 * group id can be set after construction, and a static counter hands out fresh ids for that
 * purpose.
 */
package com.jalnovel.optical.viking.common.app.nodalblsr.events;

import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.tnui.common.events.BaseEvent;

public class NodalBLSREvent extends BaseEvent
{
    private String tid;

    private String wrkgaid;

    private String protaid;

    // Last group id handed out by getNewGroupId()
    private static int groupIdCounter = 1;

    /**
     * Stays 0 until setGroupId is called; the reply constructors shown do not copy it from the
     * request.
     */
    private int groupId = 0;

    private FacilityI workingFacility = null;

    private FacilityI protectionFacility = null;

    /**
     * AID form: both facility fields stay null.
     */
    public NodalBLSREvent(long eventTransactionID, String tid, String wrkgaid,
            String protaid)
    {
        super(eventTransactionID);
        this.tid = tid;
        this.wrkgaid = wrkgaid;
        this.protaid = protaid;
    }

    public NodalBLSREvent(long eventTransactionID,
            String tid,
            FacilityI wrkgfac,
            FacilityI protfac)
    {
        super(eventTransactionID);
        this.tid = tid;
        this.workingFacility = wrkgfac;
        this.protectionFacility = protfac;
        // A null facility gives a null AID instead of an exception.
        this.wrkgaid = wrkgfac != null ? wrkgfac.getAID() : null;
        this.protaid = protfac != null ? protfac.getAID() : null;
    }

    public String getTid()
    {
        return tid;
    }

    public String getWrkgaid()
    {
        return wrkgaid;
    }

    public String getProtaid()
    {
        return protaid;
    }

    public FacilityI getProtectionFacility()
    {
        return protectionFacility;
    }

    public FacilityI getWorkingFacility()
    {
        return workingFacility;
    }

    public static int getNewGroupId()
    {
        // Wraps back to 1 on overflow so ids stay positive
        groupIdCounter = groupIdCounter + 1;
        // Worked case: once the counter reaches Integer.MAX_VALUE, the next increment gives
        // Integer.MIN_VALUE, which is reset here, so that call returns 1. The first call after
        // class load returns 2.
        if (groupIdCounter < 1)
        {
            groupIdCounter = 1;
        }
        return groupIdCounter;
    }

    public int getGroupId()
    {
        return groupId;
    }

    /**
     * Accepts any int, including values that did not come from getNewGroupId.
     */
    public void setGroupId(int groupId)
    {
        this.groupId = groupId;
    }
}
