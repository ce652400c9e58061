package com.jalnovel.optical.viking.protection.provisioning.server;

import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.protection.provisioning.FFPModel;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Implementation of the operation to rmv, rst, or dlt-ffp-protection group 
 * connectivity. The command to send is given on construction.
 *
 */
public class ProtectionGroupOperation extends BasicTL1Operation {

	/**
	 * The session is cast to Viking when the field is initialized, so any other Session type
	 * throws ClassCastException.
	 */
	Viking vikingSession = (Viking) session;

	/**
	 * Construct a operation passing the session and model (cross connect data)
	 *  to determine the correct name for the operation
	 * @param aSession the TL1 session
	 * @param aModel the FFP data
	 * @param aid the protection group id
	 * @param command the TL1 command to build
	 */
	public ProtectionGroupOperation(Session aSession, FFPModel aModel, String aid, String command) {
		super(aSession);
		setAID(aid);
		setCommand(command);
	}

	/**
	 * This method gets invoked if the rmv, rst or dlt-ffp-prot-grp
	 * gets a command rejected error. It builds the error to report
	 * for this operation.
	 * @param rawError raw TL1 error message
	 * @param errorDescription user friendly error text
	 *
	 */
	protected void commandFailed(String rawError, String errorDescription)
	{
		String userError = getUserError(rawError);
		// Relies on getUserError returning non-null. The description is appended only if it is not
		// already in the text.
		if(errorDescription != null && !userError.contains(errorDescription))
		{
			userError += "\n" + errorDescription;
		}
		OperationError err = new OperationError(rawError, userError);
		OperationErrorHash errHash = new OperationErrorHash();
		if(vikingSession.isBayIDSupported())
		{
			setAID(vikingSession.appendBayIdForEvents(getAID()));
			errHash.put(this, err);
		}
		else
		{
			errHash.put(this, err);
		}
		commandFailed(err, errHash);
	}	
}
