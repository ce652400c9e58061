/*
 * Builds an ED-SSH command for one shelf, addressed as SHELF-<id>, from the maximum session count,
 * idle timeout and server setting in SSHData. Each of these is trimmed and added only when
 * non-blank, so a null or all-space field is left out of the command. The outcome is reported with
 * the shelf id to the context's listener, after which the context is cleared.
 */
package com.jalnovel.optical.viking.server.app.comms_setting.commands;

import com.jalnovel.optical.viking.common.app.comms_setting.SSHData;
import com.jalnovel.optical.viking.server.app.comms_setting.CommandContextI;
import com.jalnovel.tnui.protocol.Session;

final class EditSSHOperation extends DCNOperation {

	private CommandContextI context;

	/**
	 * The MAX_VALUE default is always replaced by the constructor argument; the id is echoed back
	 * in every completion call.
	 */
	private int shelfId = Integer.MAX_VALUE;

	protected EditSSHOperation(int shelfId, Session ne, SSHData sshData, CommandContextI context) {
		super("ED-SSH", ne);

		this.context = context;

		this.shelfId = shelfId;

		// AID
		setAID("SHELF-" + shelfId); //$NON-NLS-1$

		// maxSessions - optional
		if (sshData.getMaxSessions() != null) {
			String maxSessions = sshData.getMaxSessions().trim();
			// only set if has a value
			if (maxSessions.length() > 0)
				setParameter(6,
						"MAXSESSIONS", maxSessions); //$NON-NLS-1$
		}
		// idleTimeout - optional
		if (sshData.getIdleTimeout() != null) {
			String idleTimeout = sshData.getIdleTimeout().trim();
			// only set if has a value
			if (idleTimeout.length() > 0)
				setParameter(6,
						"IDLETIMEOUT", idleTimeout); //$NON-NLS-1$
		}
		// server - optional
		if (sshData.getServer() != null) {
			String server = sshData.getServer().trim();

			// only set if has a value
			if (server.length() > 0)
				setParameter(6,
						"SERVER", server); //$NON-NLS-1$
		}
	}

	@Override
	protected void sendErrorReply(String errMsg) {
		// Failures carry the error text; parse makes the same call with null in its place.
		if (context != null) {
			context.getCommandListener().editSSHCompleted(shelfId, errMsg,
					context);
		}
		cleanup();
	}

	protected void parse() {
		if (context != null) {
			context.getCommandListener().editSSHCompleted(shelfId, null,
					context);
		}
		cleanup();
	}

	protected void cleanup() {
		this.context = null;
	}
}
