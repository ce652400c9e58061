/*
 * Reply to a delete-map request; the three-argument form copies all four request AIDs and marks
 * the reply 4-fiber.
 */
package com.jalnovel.common.nodalblsr.events;

public class DeleteMapResponseEvent extends NodalBLSRResponseEvent {
	public DeleteMapResponseEvent(final NodalBLSREvent request, final String localizedError) {
		super(request, localizedError);
	}

	 public DeleteMapResponseEvent(final NodalBLSREvent request, final String localizedError, final boolean is4fConfig) {
	    super(request, localizedError, is4fConfig);
	}
}
