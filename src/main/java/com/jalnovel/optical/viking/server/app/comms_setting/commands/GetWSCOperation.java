/*
 * Runs RTRV-WSC for every WSC entity on one shelf and reports the results to the context's command
 * listener as LAN data, passing true as the last argument on both paths. Parse accumulates one
 * LANData per reply line across calls, converting the AID to its display form. It delivers the
 * array plus the response date once the response is complete. Errors deliver null data with the
 * message instead, and both paths end in cleanup.
 */
package com.jalnovel.optical.viking.server.app.comms_setting.commands;

import com.jalnovel.optical.viking.common.app.comms_setting.LANData;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_CONFIG;
import com.jalnovel.optical.viking.common.tl1param.PARAM_LAN_OPER_CONFIG;
import com.jalnovel.optical.viking.server.app.comms_setting.CommandContextI;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.Vector;

final class GetWSCOperation extends DCNOperation {

	private CommandContextI context;
	private int shelfId;
	private Vector dataLines;

	protected GetWSCOperation(int shelfId, Session ne,
			CommandContextI context) {
		super("RTRV-WSC", ne);
		this.shelfId = shelfId;
		// For shelf 1 this is WSC-1-ALL.
		String aid = "WSC-" + shelfId + "-ALL";
		
		setAID(aid);
		this.context = context;
	}

	@Override
	protected void sendErrorReply(String errorDesc) {
		if (context != null) {
			context.getCommandListener().getLANCompleted(shelfId, null, null,
					 errorDesc, context, true);
		}
		cleanup();
	}

	protected void parse() {
		// Looked up once per parse call and stamped on every row built in that call.
		String deviceType = serverBundle.getStringSafely("SERVICE");

		if(dataLines == null) {
			 dataLines = new Vector(8);
		}
		while (parsedReplies.hasMoreElements()) {
			TL1Line tl1Line = parsedReplies.nextElement();
			String aid = tl1Line.getItem(0, 0);
			// The two boolean flags are passed as they stand; only getDisplay of the result is
			// used.
			VikingId vId = new VikingId(aid,false,true);
			String aidOW = vId.getDisplay();
			PARAM_LAN_CONFIG setConfig = PARAM_LAN_CONFIG.getInstance(
					tl1Line.getNamedItemValue(
		                    PARAM_LAN_CONFIG.getTl1ParamName()));
			
			PARAM_LAN_OPER_CONFIG operConfig = PARAM_LAN_OPER_CONFIG.getInstance(
					tl1Line.getNamedItemValue(
		                    PARAM_LAN_OPER_CONFIG.getTl1ParamName()));
			// Only the configured and operational settings are filled from the reply; the other
			// four values stay null.
			LANData data = new LANData(aidOW, setConfig, operConfig,
					null, null, null, null, deviceType);
			dataLines.addElement(data);
		}

		if (response.isComplete()) {
			if (context != null) {
				LANData[] theData = new LANData[dataLines.size()];
				theData = (LANData[]) dataLines.toArray(theData);
				context.getCommandListener().getLANCompleted(shelfId, theData,
						getDate(), null, context, true);
			}

			cleanup();
		}
	}

	protected void cleanup() {
		dataLines = null;
		context = null;
	}
}
