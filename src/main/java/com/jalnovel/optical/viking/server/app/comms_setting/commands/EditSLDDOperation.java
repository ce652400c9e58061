/*
 * Builds an ED-SLDD command aimed at SHELF-<shelfId> from SLDDData, adding the admin state, config
 * and scope parameters only when each is non-null. The listener's editSLDDCompleted gets a null
 * error when a reply is parsed and the error text on failure. After either call the context is
 * cleared, so the listener hears from this operation only once.
 */
package com.jalnovel.optical.viking.server.app.comms_setting.commands;

import com.jalnovel.optical.viking.common.app.comms_setting.SLDDData;
import com.jalnovel.optical.viking.common.tl1param.PARAM_SLDD_CONFIG;
import com.jalnovel.optical.viking.server.app.comms_setting.CommandContextI;
import com.jalnovel.tnui.protocol.Session;

final class EditSLDDOperation extends DCNOperation {

	private CommandContextI context;
	
	private int shelfId = Integer.MAX_VALUE;
	
	protected EditSLDDOperation(int shelfId, 
	                           Session ne,
	                           SLDDData slddData,
	                           CommandContextI context) {
		super("ED-SLDD", ne);
		
		this.context = context;
		this.shelfId = shelfId;
		
		setAID("SHELF-" + shelfId);
		
		
		// A blank admin state is skipped; "enabled" and "disabled" become ON and OFF in any case,
		// and other values are sent trimmed.
		if (slddData.getAdminState() != null) {
			String adminState = slddData.getAdminState().trim();
			if (adminState.length() > 0) {
				if (adminState.equalsIgnoreCase("enabled")) {
					adminState = "ON";
				} else if (adminState.equalsIgnoreCase("disabled")) {
					adminState = "OFF";
				}
				setParameter(6, "ADMINSTATE", adminState);
			}
		}
		
		// The parameter name comes from the config type and the value from this config, so both
		// follow whatever that type defines.
		if (slddData.getConfig() != null) {
			PARAM_SLDD_CONFIG config = slddData.getConfig();
			setParameter(6, PARAM_SLDD_CONFIG.getTl1ParamName(), config.getTL1Value());
		}
		
		// The scope is trimmed but still sent when the result is empty, unlike the admin state.
		if (slddData.getScopeId() != null) {
			String scope = slddData.getScopeId().trim();				
			setParameter(6, "SCOPEID", scope);
		}
	}

	@Override
	protected void sendErrorReply(String s) {
		if (context != null) {
			context.getCommandListener().editSLDDCompleted(shelfId, s, context);
		}
		cleanup();
	}

	protected void parse() {
		if (context != null) {
			context.getCommandListener().editSLDDCompleted(shelfId, null, context);
		}
		cleanup();
	}
	
	protected void cleanup() {
		context = null;
	}
}
