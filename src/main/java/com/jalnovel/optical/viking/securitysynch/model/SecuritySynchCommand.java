package com.jalnovel.optical.viking.securitysynch.model;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

/**
 * Base for security synch TL1 commands; binds each command to the model that receives its results
 * and errors.
 */
public abstract class SecuritySynchCommand extends InputCommand {

	private SecuritySynchModel ssModel;
	

	public SecuritySynchCommand(String cmd, Session mySession,
			SecuritySynchModel model, String action) {
		super(cmd, mySession);
		ssModel = model;
	}

	@Override
	protected void handleError(String error) {
		// Errors and timeouts are reported here only when no operation owns the command.
		if (operation == null) {
			String sessionMsg = ((Viking) session).handleError(
					getErrorDescription(), error);
			fireError(sessionMsg, getErrorDescription());
		}
	}

	@Override
	protected void flowControlled() {
	}

	@Override
	protected void handleTimeOut() {
		if (operation == null) {
			String sessionMsg = session.handleTimeout();
			// A null session message means the timeout is not reported.
			if (sessionMsg != null) {
				fireError(sessionMsg, null);
			}
		}

	}

	@Override
	protected void parse() {
		// Parsing is handed entirely to the subclass.
		handleResponse();
	}

	/**
	 * Override to handle the response to the command that was sent.
	 */
	protected abstract void handleResponse();

	/**
	 * Override this method to provide the operation id that will be fired by a
	 * fireError.
	 * 
	 * @return the command id
	 */
	protected String getOperationId() {
		return id;
	}

	/**
	 * Propagate an error to listeners.
	 */
	protected void fireError(String error, String specificError) {
		ssModel.fireOperationError(new ModelError(
				getErrorLogString(), error, specificError, getOperationId()));
	}

	/**
	 * Method to return log message for this command if an error shall occur.
	 * 
	 * @return log error string
	 */
	protected abstract String getErrorLogString();

	/**
	 * @return the security synch model
	 */
	protected SecuritySynchModel getSSModel() {
		return ssModel;
	}

}
