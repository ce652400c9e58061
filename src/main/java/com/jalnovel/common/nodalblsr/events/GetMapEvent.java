/*
 * Asks for the BLSR map of a node by AIDs only; the four-AID form marks the event 4-fiber, and the
 * two-AID form does not.
 */
package com.jalnovel.common.nodalblsr.events;

public class GetMapEvent extends NodalBLSREvent {
    
    public GetMapEvent(final long eventTransactionID, 
                    final String tid, 
                    final String eastWrkgAid, final String eastProtAid) {
        
        // The second AID is stored as the east protection AID, so the west slots stay null.
        super(eventTransactionID, tid, eastWrkgAid, eastProtAid);
    }
    
    
    public GetMapEvent(final long eventTransactionID, 
                    final String tid, 
                    final String eastWrkgAid, final String westWrkgAid,
                    final String eastProtAid, final String westProtAid) {
        
        super(eventTransactionID, tid, eastWrkgAid, westWrkgAid, eastProtAid, westProtAid);
    }
}
