package com.jalnovel.optical.viking.securitysynch.model;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.SequentialCommandSet;

/**
 * Runs commands in order; errors become retrieval errors on the model, while a timeout or flow
 * control aborts the rest.
 */
public class SecuritySynchCommandSet extends SequentialCommandSet {

	/**
	 * The model whose listeners are notified of errors, timeouts and flow
	 * control.
	 */
	protected SecuritySynchModel ssModel;

	/**
	 * Construct a new command set with a reference to its security synch model.
	 * 
	 * @param ssModel
	 *            The model associated with the security synch data.
	 */
	public SecuritySynchCommandSet(SecuritySynchModel ssModel) {
		super(ssModel.getSession());
		this.ssModel = ssModel;
	}

	/**
	 * Does nothing, but provides a hook for actions to take place when the
	 * command set completes.
	 */
	protected void completed() {
	}

	/**
	 * Abort the command set when flow control is received.
	 */
	public void flowControlled(InputCommand command) {
		String sessionMsg = session.handleFlowControl();
		abort(sessionMsg);
	}

	/**
	 * Fire a retrieval error for the command that caused the problem.
	 */
	public void handleError(InputCommand command, String error) {
		// Get the low level description associated with the error.
		// it is not very user friendly
		String sessionMsg = ((Viking) session).handleError(command
				.getErrorDescription(), error);
		// Subclasses report through the model, so with no model the error is only passed on to
		// completion.
		if (ssModel != null) {
			// Every command in this set must be a SecuritySynchCommand, or this cast throws.
			SecuritySynchCommand cmd = (SecuritySynchCommand) command;
			ssModel.fireRetrievalError(new ModelError(cmd
					.getErrorLogString(), sessionMsg, null, cmd
					.getOperationId()));
		}
		// Completes this command so the set can move on after an error.
		completed(command);
	}

	/**
	 * Abort the command set when a timeout occurs.
	 */
	public void handleTimeout(InputCommand command) {
		String sessionMsg = session.handleTimeout();
		abort(sessionMsg);
	}

	/**
	 * @param errorMsg
	 *            the error fired for every remaining command
	 */
	public void abort(String errorMsg) {
		// Stop processing the commands and notify all
		// listeners of the problem.
		while (!commands.isEmpty()) {
			((SecuritySynchCommand) commands.remove(0))
					.fireError(errorMsg, null);
		}
		completed();
	}

	protected SecuritySynchModel getSSModel() {
		return ssModel;
	}
}
