/*
 * Runs the ED-SECU-SYNC edit commands and reports their outcome to the model as operation events
 * under the ED-SECU-SYNC id, rather than as retrieval events.
 */
package com.jalnovel.optical.viking.securitysynch.model;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

public class SecuritySynchEdCommandSet extends SecuritySynchCommandSet {

	
	public SecuritySynchEdCommandSet(SecuritySynchModel securitySynchModel) {
		super(securitySynchModel);
	}

	// Notify listeners that the edit operation has completed
	public void completed() {
		getSSModel().fireOperationCompleted(getOperationId());
	}

	private String getOperationId() {
		return SecuritySynchModel.ED_SECU_SYNC;
	}
	
	/**
	 * Unlike the parent's handler, this one neither fires a retrieval error nor calls
	 * completed(command). It fires an operation error that also carries the command's error
	 * description as the specific error.
	 */
	@Override
	public void handleError(InputCommand command, String error) {
		String sessionMsg = ((Viking) session).handleError(command
				.getErrorDescription(), error);
		if (getSSModel() != null) {
			SecuritySynchCommand cmd = (SecuritySynchCommand) command;
			getSSModel().fireOperationError(new ModelError(cmd
					.getErrorLogString(), sessionMsg, command
					.getErrorDescription(), cmd.getOperationId()));
		}
		
	}

}
