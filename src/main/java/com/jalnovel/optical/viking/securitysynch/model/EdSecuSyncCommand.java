/*
 * Sends the ED-SECU-SYNC command with the requested value as its SSHKEYS parameter in position 6,
 * and copies that value into the shared model once the reply is complete.
 */
package com.jalnovel.optical.viking.securitysynch.model;

import com.jalnovel.optical.viking.securitysynch.controller.SecuritySynchResourceAdapter;
import com.jalnovel.tnui.protocol.Session;

public class EdSecuSyncCommand extends SecuritySynchCommand implements
		SecuritySynchResourceAdapter {
	String status = null;

	public EdSecuSyncCommand(String cmd, Session mySession,
			SecuritySynchModel model, String action) {
		// The command name is always ED-SECU-SYNC; the cmd argument is not used.
		super("ED-SECU-SYNC", mySession, model, action);
		status = action;
		setParameter(6, "SSHKEYS", status);
	}

	@Override
	protected void handleResponse() {
		if(response.isComplete()){
			if(status!=null){
				// Only Y or N, in either case, reaches the model; null or any other value leaves
				// the stored status as it was.
				if(status.equalsIgnoreCase("Y"))
				{
					getSSModel().setSynchStatus(status);
				} else if(status.equalsIgnoreCase("N"))
				{
					getSSModel().setSynchStatus(status);
				}
			}
		}
	}

	@Override
	protected String getErrorLogString() {
		return null;
	}

}
