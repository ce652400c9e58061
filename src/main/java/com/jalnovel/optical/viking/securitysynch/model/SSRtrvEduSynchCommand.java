/*
 * Sends RTRV-SECU-SYNC and stores the sshkeys named item from each parsed reply line as the
 * model's synch status.
 */
package com.jalnovel.optical.viking.securitysynch.model;

import com.jalnovel.optical.viking.securitysynch.controller.SecuritySynchResourceAdapter;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

public class SSRtrvEduSynchCommand extends SecuritySynchCommand implements SecuritySynchResourceAdapter{

	public SSRtrvEduSynchCommand(String cmd, Session mySession, SecuritySynchModel model, String action) {
		super("RTRV-SECU-SYNC", mySession, model, action);
	}

	@Override
	protected String getErrorLogString() {
		return "ERROR_RTRV_AUTH_DFL";
	}

	@Override
	protected void handleResponse() {
		String status = null;
		// Each line overwrites the status, so with several lines the last line's value remains;
		// with no lines the model keeps its earlier status.
		while(parsedReplies.hasMoreElements()){
			TL1Line line = parsedReplies.nextElement();
			// The item name comes from the resource adapter's lookup of the key sshkeys, not from
			// the literal key.
			status = line.getNamedItemValue(securitySynchResourceAdapter.getStringSafely("sshkeys"));
			getSSModel().setSynchStatus(status);
		}
	}

}
