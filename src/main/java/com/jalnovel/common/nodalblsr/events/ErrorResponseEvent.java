/*
 * Reports a failed BLSR command for a request, holding the command and a localized message beside
 * the request's transaction, target and AIDs.
 */
package com.jalnovel.common.nodalblsr.events;

import com.jalnovel.common.nodalblsr.BLSRCommand;

public class ErrorResponseEvent extends NodalBLSREvent {
	private BLSRCommand command;
	private String localizedError;

	public ErrorResponseEvent(final NodalBLSREvent request, final BLSRCommand command, final String localizedError) {

		// Always uses the six-AID parent constructor, so every error event is marked 4-fiber and
		// carries AIDs but no facility objects.
		super(request.getEventTransactionID(), request.getTid(), 
	            request.getWrkgaid(), request.getWestWrkgAid(),
	            request.getProtaid(), request.getWestProtAid());
		
		this.command = command;
		this.localizedError = localizedError;
	}

	/**
	 * @return the command
	 */
	public BLSRCommand getCommand() {
		return command;
	}

	/**
	 * @return the error
	 */
	public String getLocalizedError() {
		return localizedError;
	}
}
