/*
 * Request event to delete the map for a working and protection pair. It carries no data of its own
 * beyond what NodalBLSREvent stores, given either as AIDs or as facilities.
 */
package com.jalnovel.optical.viking.common.app.nodalblsr.events;

import com.jalnovel.optical.equipment.FacilityI;

public class DeleteMapEvent extends NodalBLSREvent
{

   public DeleteMapEvent(long eventTransactionID,
            String tid,
            String wrkgaid,
            String protaid)
    {
        super(eventTransactionID, tid, wrkgaid, protaid);
    }
   
   public DeleteMapEvent(long eventTransactionID,
           String tid,
           FacilityI wrkgfac,
           FacilityI protfac)
   {
       super(eventTransactionID, tid, wrkgfac, protfac);
   }
}
