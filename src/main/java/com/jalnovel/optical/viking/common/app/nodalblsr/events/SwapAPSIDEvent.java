/*
 * Request event to swap two APS ids on the target pair. The ids are kept in the order given and
 * returned by separate getters. Both the AID form and the facility form exist.
 */
package com.jalnovel.optical.viking.common.app.nodalblsr.events;

import com.jalnovel.optical.equipment.FacilityI;

public class SwapAPSIDEvent extends NodalBLSREvent
{
    private int apsid1, apsid2;
    
    public SwapAPSIDEvent(long eventTransactionID,
            String tid,
            String wrkgaid,
            String protaid,
            int apsid1,
            int apsid2)
    {
        super(eventTransactionID, tid, wrkgaid, protaid);
        this.apsid1 = apsid1;
        this.apsid2 = apsid2;
    }

    /**
     * Facility form: the AIDs are read from the facilities. The AID form, by contrast, leaves both
     * facility getters returning null.
     */
    public SwapAPSIDEvent(long eventTransactionID,
            String tid,
            FacilityI wrkgfac,
            FacilityI protfac,
            int apsid1,
            int apsid2)
    {
        super(eventTransactionID, tid, wrkgfac, protfac);
        this.apsid1 = apsid1;
        this.apsid2 = apsid2;
    }
    
    public int getApsid1()
    {
        return apsid1;
    }

    public int getApsid2()
    {
        return apsid2;
    }
}
