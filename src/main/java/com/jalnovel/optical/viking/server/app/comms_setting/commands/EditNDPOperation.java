/*
 * Builds an ED-NDP command for shelf SHELF-<id> whose only possible parameter is the admin state.
 * It reports the outcome with the shelf id to the context's listener and then clears the context,
 * so a second reply or error is not reported.
 */
package com.jalnovel.optical.viking.server.app.comms_setting.commands;

import com.jalnovel.optical.viking.common.app.comms_setting.NDPData;
import com.jalnovel.optical.viking.server.app.comms_setting.CommandContextI;
import com.jalnovel.tnui.protocol.Session;

final class EditNDPOperation extends DCNOperation {

	private CommandContextI context;

	private int shelfId = Integer.MAX_VALUE;

	protected EditNDPOperation(int shelfId, Session ne,
			NDPData ndpData, CommandContextI context) {
		super("ED-NDP", ne);

		this.context = context;

		this.shelfId = shelfId;

		// AID
		setAID("SHELF-" + shelfId);

		// admin state - optional
		if (ndpData.getAdminState() != null) {
			String adminState = ndpData.getAdminState().trim();
			// only set if has a value
			if (adminState.length() > 0) {
				// The words are matched ignoring case and mapped to TL1 keywords, so " Enabled "
				// becomes ON and "DISABLED" becomes OFF; any other non-blank text, such as "on",
				// is passed through trimmed but otherwise unchanged.
				if (adminState.equalsIgnoreCase("enabled")) { //$NON-NLS-1$
					adminState = "ON"; //$NON-NLS-1$
				} else if (adminState.equalsIgnoreCase("disabled")) { //$NON-NLS-1$
					adminState = "OFF"; //$NON-NLS-1$
				}

				setParameter(6,
						"ADMINSTATE", adminState); //$NON-NLS-1$
			}
		}
	}

	@Override
	protected void sendErrorReply(String errMsg) {
	
		if (context != null) {
			context.getCommandListener().editNDPCompleted(shelfId, errMsg,
					context);
		}
		cleanup();
	}

	protected void parse() {
		if (context != null) {
			context.getCommandListener().editNDPCompleted(shelfId, null,
					context);
		}
		cleanup();
	}

	protected void cleanup() {
		this.context = null;
	}
}
