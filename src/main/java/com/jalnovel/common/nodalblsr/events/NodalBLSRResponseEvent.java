/*
 * Base reply to a nodal BLSR request, copying the request's transaction ID, target ID and AIDs and
 * adding a localized error message. Its facility getters return null, because it copies no
 * facility objects.
 */
package com.jalnovel.common.nodalblsr.events;

public class NodalBLSRResponseEvent extends NodalBLSREvent {
	private String localizedError;
	
	/*	Version for 2-fiber	*/
	public NodalBLSRResponseEvent(final NodalBLSREvent request, final String localizedError) {
	
		super(request.getEventTransactionID(), request.getTid(), 
	            request.getWrkgaid(), request.getProtaid());
		
		this.localizedError = localizedError;
	}

    /* Version for 4-fiber */
    public NodalBLSRResponseEvent(final NodalBLSREvent request, final String localizedError, 
                    final boolean is4fConfig) {
    
        // Calling the six-argument parent constructor marks the reply 4-fiber, whatever value the
        // flag argument has.
        super(request.getEventTransactionID(), request.getTid(), 
                request.getWrkgaid(), request.getWestWrkgAid(),
                request.getProtaid(), request.getWestProtAid());
        
        this.localizedError = localizedError;
    }


    public String getLocalizedError() {
		return localizedError;
	}
}
