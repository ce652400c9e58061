package com.jalnovel.optical.viking.protection.provisioning.server;

import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.protection.provisioning.FFPModel;
import com.jalnovel.optical.viking.protection.provisioning.ResourceAdapter;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;

/**
 * Implementation of the ed-ffp-protgrp operation that edits the
 * parameters of an existing protection group.
 */
public class EditProtectionGroupOperation extends BasicTL1Operation implements ResourceAdapter {

	/**
	 * The session field is cast when the instance is built, so it fails with ClassCastException
	 * unless the session is a Viking.
	 */
	Viking vikingSession = (Viking) session;
	FFPModel model;

	/**
	 * Construct a operation passing the session and model 
	 * @param aSession the TL1 session
	 * @param model the FFP model (resources and adapters)
	 * @param aid the protection group name
	 * @param parms list of parameter objects
	 */
	public EditProtectionGroupOperation(Session aSession, FFPModel model, String aid, ArrayList<TL1CommandParameter> parms) {
		super(aSession);
		setCommand("ED-FFP-PROTGRP");
		setAID(aid);
		setParameters(parms);
	}

	/**
	 * This method constructs and sets the error message to be displayed in the alarm list
	 * @param rawError entire error message
	 * @param errorDescription description of alarm
	 *
	 */
	protected void commandFailed(String rawError, String errorDescription)
	{
		String userError = null;
		if(rawError != null)
		{
			userError = rawError;

		}
		// The description is appended on its own line, only when it is not already part of the raw
		// error. If raw is null, the description alone is used.
		if(errorDescription != null && (userError == null || !userError.contains(errorDescription)))
		{
			userError = userError == null ? errorDescription : userError + "\n" + errorDescription;
		}
		OperationError err = new OperationError(rawError, userError);
		OperationErrorHash errHash = new OperationErrorHash();
		if(vikingSession.isBayIDSupported())
		{
			// When bay IDs are supported, the stored AID is rewritten to include the bay id before
			// the error is recorded, so later getAID() calls see the changed value.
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
