/*
 * Request event to add a BLSR map. The working and protection facilities, and from them the AIDs,
 * are taken from the map itself.
 */
package com.jalnovel.optical.viking.common.app.nodalblsr.events;

import com.jalnovel.optical.viking.common.app.nodalblsr.BLSRMap;

public class AddMapEvent extends NodalBLSREvent
{
    private BLSRMap map;
    
    public AddMapEvent(long eventTransactionID,
            String tid,
            BLSRMap map)
    {
        // map must be non-null, because its facilities are read before the field is set.
        super(eventTransactionID,
                tid,
                map.getWrkgFacility(),
                map.getProtFacility());
        this.map = map;
    }
    
    public BLSRMap getMap()
    {
        return map;
    }
}
