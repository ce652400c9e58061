/*
 * Request event to delete one APS id from the protection pair named by the base-class identifiers.
 * It can be built from AIDs alone, or from facility objects, in which case the facilities are kept
 * and the AIDs are read from them.
 */
package com.jalnovel.optical.viking.common.app.nodalblsr.events;

import com.jalnovel.optical.equipment.FacilityI;

public class DeleteAPSIDEvent extends NodalBLSREvent
{
    private int apsid;
    
    public DeleteAPSIDEvent(long eventTransactionID,
            String tid,
            String wrkgaid,
            String protaid,
            int apsid)
    {
        super(eventTransactionID, tid, wrkgaid, protaid);
        this.apsid = apsid;
    }
    
    public DeleteAPSIDEvent(long eventTransactionID,
            String tid,
            FacilityI wrkgfac,
            FacilityI protfac,
            int apsid)
    {
        super(eventTransactionID, tid, wrkgfac, protfac);
        this.apsid = apsid;
    }


    public int getApsid()
    {
        return apsid;
    }
}
