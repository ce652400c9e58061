/*
 * Reply to a delete-APS-ID request; the two-argument form keeps only the east AIDs of the request,
 * the three-argument form all four AIDs.
 */
package com.jalnovel.common.nodalblsr.events;

public class DeleteAPSIDResponseEvent extends NodalBLSRResponseEvent {
	public DeleteAPSIDResponseEvent(final NodalBLSREvent request, final String localizedError) {
		super(request, localizedError);
	}

    public DeleteAPSIDResponseEvent(final NodalBLSREvent request, final String localizedError, final boolean is4fConfig) {
        super(request, localizedError, is4fConfig);
    }
}
