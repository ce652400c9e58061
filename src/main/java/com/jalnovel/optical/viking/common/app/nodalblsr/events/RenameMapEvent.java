/*
 * Request event to set a new label on the map for the target pair. It is built from AIDs or from
 * facilities, and the label is stored as given.
 */
package com.jalnovel.optical.viking.common.app.nodalblsr.events;

import com.jalnovel.optical.equipment.FacilityI;

public class RenameMapEvent extends NodalBLSREvent
{
    private String label;
    
    public RenameMapEvent(long eventTransactionID,
            String tid,
            String wrkgaid,
            String protaid,
            String label)
    {
        super(eventTransactionID, tid, wrkgaid, protaid);
        this.label = label;
    }
    
    /**
     * Facility form: keeps the facilities and reads both AIDs from them, using null for a null
     * facility.
     */
    public RenameMapEvent(long eventTransactionID,
            String tid,
            FacilityI wrkgfac,
            FacilityI protfac,
            String label)
    {
        super(eventTransactionID, tid, wrkgfac, protfac);
        this.label = label;
    }

    public String getLabel()
    {
        return label;
    }
}
