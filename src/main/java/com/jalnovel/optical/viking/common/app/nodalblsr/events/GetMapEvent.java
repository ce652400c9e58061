/*
 * Request event to fetch the map data for the target named by the base-class identifiers.
 */
package com.jalnovel.optical.viking.common.app.nodalblsr.events;

public class GetMapEvent extends NodalBLSREvent
{

    public GetMapEvent(long eventTransactionID,
            String tid,
            String wrkgaid,
            String protaid)
    {
        super(eventTransactionID, tid, wrkgaid, protaid);
    }

}
