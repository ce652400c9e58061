/*
 * Reply to an add-APS-ID request: the two-argument form copies only the request's east AIDs, while
 * the three-argument form copies all four and is marked 4-fiber.
 */
package com.jalnovel.common.nodalblsr.events;

public class AddAPSIDResponseEvent extends NodalBLSRResponseEvent {
	public AddAPSIDResponseEvent(final NodalBLSREvent request, final String localizedError) {
		super(request, localizedError);
	}

    public AddAPSIDResponseEvent(final NodalBLSREvent request, final String localizedError, final boolean is4fConfig) {
        super(request, localizedError, is4fConfig);
    }
}
