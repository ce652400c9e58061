/*
 * Request event to replace an APS id. It holds the old id, the new id and optionally a new system
 * id, alongside the base identifiers.
 */
package com.jalnovel.optical.viking.common.app.nodalblsr.events;

import com.jalnovel.optical.equipment.FacilityI;

public class EditAPSIDEvent extends NodalBLSREvent
{
    private int oldapsid, newapsid;
    private String newsysid = null;
    
    /**
     * AID form: newsysid is left null.
     */
    public EditAPSIDEvent(long eventTransactionID,
            String tid,
            String wrkgaid,
            String protaid,
            int oldapsid,
            int newapsid)
    {
        super(eventTransactionID, tid, wrkgaid, protaid);
        this.oldapsid = oldapsid;
        this.newapsid = newapsid;
    }

    /**
     * Facility form: the only constructor that records a new system id, with the AIDs read from
     * the facilities.
     */
    public EditAPSIDEvent(long eventTransactionID,
            String tid,
            FacilityI wrkgfac,
            FacilityI protfac,
            int oldapsid,
            int newapsid,
            String newsysid)
    {
        super(eventTransactionID, tid, wrkgfac, protfac);
        this.oldapsid = oldapsid;
        this.newapsid = newapsid;
        this.newsysid = newsysid;
    }

    public int getOldapsid()
    {
        return oldapsid;
    }

    public int getNewapsid()
    {
        return newapsid;
    }

    public String getNewsysid()
    {
        return newsysid;
    }
}
