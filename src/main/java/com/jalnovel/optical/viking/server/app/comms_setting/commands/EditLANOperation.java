/*
 * Builds an ED-LAN command that sets only the LAN configuration for the AID carried in LANData. It
 * reports success or the error text to the context's listener once and then clears the context.
 * When the data has no configuration, the command carries the AID alone.
 */
package com.jalnovel.optical.viking.server.app.comms_setting.commands;

import com.jalnovel.optical.viking.common.app.comms_setting.LANData;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_CONFIG;
import com.jalnovel.optical.viking.server.app.comms_setting.CommandContextI;
import com.jalnovel.tnui.protocol.Session;

final class EditLANOperation extends DCNOperation {

	private CommandContextI context;

	protected EditLANOperation(Session ne, LANData lanData,
			CommandContextI context) {
		super("ED-LAN", ne);
		this.context = context;
		setAID(lanData.getAid());
		PARAM_LAN_CONFIG config = lanData.getConfig();
		if (config != null) {
			setParameter(6,
					PARAM_LAN_CONFIG.getTl1ParamName(), config.getTL1Value());
		}
	}

	@Override
	protected void sendErrorReply(String errMsg) {
		if (context != null) {
			context.getCommandListener().editLANCompleted(errMsg, context);
		}
		cleanup();
	}

	/**
	 * No reply fields are read; success is signalled by a null error message.
	 */
	protected void parse() {
		if (context != null) {
			context.getCommandListener().editLANCompleted(null, context);
		}
		cleanup();
	}

	protected void cleanup() {
		this.context = null;
	}
}
