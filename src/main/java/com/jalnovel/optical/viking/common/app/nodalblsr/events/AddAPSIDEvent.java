/*
 * Request event that carries an APS id change: a starting id, a new id and optionally a new system
 * id. These sit alongside the target identifiers kept by NodalBLSREvent.
 */
package com.jalnovel.optical.viking.common.app.nodalblsr.events;

import com.jalnovel.optical.equipment.FacilityI;

public class AddAPSIDEvent extends NodalBLSREvent
{
    private int startapsid, newapsid;
    private String newSysid = null;

    /**
     * AID form: newSysid stays null, so getNewsysid returns null for events built this way.
     */
    public AddAPSIDEvent(long eventTransactionID,
            String tid,
            String wrkgaid,
            String protaid,
            int startapsid,
            int newapsid)
    {
        super(eventTransactionID, tid, wrkgaid, protaid);
        this.startapsid = startapsid;
        this.newapsid = newapsid;
    }

    /**
     * Facility form: the base class reads both AIDs from the facilities, and only this constructor
     * records a new system id.
     */
    public AddAPSIDEvent(long eventTransactionID,
            String tid,
            FacilityI wrkgfac,
            FacilityI protfac,
            int startapsid,
            int newapsid,
            String newsysid)
    {
        super(eventTransactionID, tid, wrkgfac, protfac);
        this.startapsid = startapsid;
        this.newapsid = newapsid;
        this.newSysid = newsysid;
    }

    public int getStartapsid()
    {
        return startapsid;
    }

    public int getNewapsid()
    {
        return newapsid;
    }

    public String getNewsysid()
    {
        return newSysid;
    }
}
