/*
 * Builds an ED-NDP command aimed at SHELF-<shelfId>, adding only the NDP fields that hold a value,
 * and reports the result to the context's command listener. A reply goes to parse, which passes a
 * null error; a failure goes to sendErrorReply, which passes the error text. Both then clear the
 * context, so any later callback skips the listener.
 */
package com.jalnovel.optical.viking.server.app.comms_setting.commands;

import com.jalnovel.optical.viking.common.app.comms_setting.NDPData;
import com.jalnovel.optical.viking.server.app.comms_setting.CommandContextI;
import com.jalnovel.tnui.protocol.Session;

final class EditNDPOperation extends DCNOperation {

	private CommandContextI context;
	
	private int shelfId = Integer.MAX_VALUE;
	
	protected EditNDPOperation(int shelfId, 
	                           Session ne,
	                           NDPData ndpData,
	                           CommandContextI context) {
		super("ED-NDP", ne);
		
		this.context = context;
		this.shelfId = shelfId;
		
		setAID("SHELF-" + shelfId);
		
		
		// A blank admin state adds no parameter; "enabled"/"disabled" match in any case, so "
		// Enabled " is sent as ON, and any other value is sent trimmed.
		if (ndpData.getAdminState() != null) {
			String adminState = ndpData.getAdminState().trim();
			if (adminState.length() > 0) {
				if (adminState.equalsIgnoreCase("enabled")) {
					adminState = "ON";
				} else if (adminState.equalsIgnoreCase("disabled")) {
					adminState = "OFF";
				}
				setParameter(6, "ADMINSTATE", adminState);
			}
		}
		
		String nodeID = ndpData.getNodeID();
		// The node ID is not trimmed, so a whitespace-only ID is still sent.
		if (nodeID != null && !nodeID.isEmpty()) {
			setParameter(6, "NODEID", nodeID);
		}
	}

	@Override
	protected void sendErrorReply(String s) {
		if (context != null) {
			context.getCommandListener().editNDPCompleted(shelfId, s, context);
		}
		// With the context cleared, a later parse or error callback finds null and does not notify
		// again.
		cleanup();
	}

	protected void parse() {
		if (context != null) {
			context.getCommandListener().editNDPCompleted(shelfId, null, context);
		}
		cleanup();
	}
	
	protected void cleanup() {
		context = null;
	}
}
