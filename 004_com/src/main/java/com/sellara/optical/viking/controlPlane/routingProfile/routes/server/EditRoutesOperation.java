/*
 * Builds an ED-DTL TL1 command that changes only a route's label, and runs it on request. When the
 * command fails, the raw error and its description are merged into one message. That message is
 * then reported through the superclass's error path.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.server;

import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;

public class EditRoutesOperation extends BasicTL1Operation implements RoutingProfileConstants {
	private Viking mySession = null;
	
	public EditRoutesOperation(RoutesModel aModel, Session aSession, AddRoutesData data) {
		super(aModel.getSession());
		
		mySession = (Viking) aSession;
		
		ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>(3);
		
		// A null label leaves the command with no parameters.
		if (data.getDtlLabel() != null) {
			parms.add(new TL1CommandParameter(6, "LABEL", addQuotes(data.getDtlLabel())));
		}
		setParameters(parms);
		setCommand("ED-DTL");
	}

	private String addQuotes(String raw) {
		return mySession.stringToTL1(raw);
	}
	public void commandCompleted() {
		super.commandCompleted();

	}
	
	/**
	 * Executes only for a non-null argument; the route data itself is not read here.
	 */
	public void send(RoutesData editroutesData,int shelfId) {
		if (editroutesData != null) {
			super.execute();
		}
	}
	
	/**
	 * Prefers rawError and appends errorDescription on a new line unless rawError already contains
	 * it. For example, raw "X" and description "Y" give "X\nY", while raw "X: Y" with "Y" stays
	 * "X: Y". If both are null, the message is null. The error is keyed by this operation.
	 */
	protected void commandFailed(String rawError, String errorDescription) {
		String userError = null;
		if (rawError != null) {
			userError = rawError;
		}
		if (errorDescription != null && userError == null) {
			userError = errorDescription;
		} else if (errorDescription != null && !userError.contains(errorDescription)) {
			userError = userError + '\n' + errorDescription;
		}
		OperationError err = new OperationError(rawError, userError);
		OperationErrorHash errHash = new OperationErrorHash();
		errHash.put(this, err);
		commandFailed(err, errHash);
	}
}
