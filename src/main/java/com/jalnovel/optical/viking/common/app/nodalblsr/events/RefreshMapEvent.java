/*
 * Request event to refresh the map for the target identifiers. A flag asks for protection groups
 * to be refreshed as well.
 */
package com.jalnovel.optical.viking.common.app.nodalblsr.events;

public class RefreshMapEvent extends NodalBLSREvent
{
    private boolean refreshProtectionGroups;
   
    public RefreshMapEvent(long eventTransactionID,
            String tid,
            String wrkgaid,
            String protaid)
    {
        // The four-argument form delegates with the flag set to false.
        this(eventTransactionID, tid, wrkgaid, protaid, false);
    }
    
    public RefreshMapEvent(long eventTransactionID,
            String tid,
            String wrkgaid,
            String protaid,
            boolean refreshProtectionGroups)
    {
        // Only AIDs are accepted, so the facility getters always return null on this event.
        super(eventTransactionID, tid, wrkgaid, protaid);
        this.refreshProtectionGroups = refreshProtectionGroups;
    }

    public boolean getRefreshProtectionGroups()
    {
        return refreshProtectionGroups;
    }
}
