/*
 * Retrieves the HTTP and HTTPS settings of shelf SHELF-<id> with RTRV-HTTP and reports them to the
 * context's listener as one HTTPSData. Each parse call reads the AID and the named HTTP and HTTPS
 * items of every new reply line. When the response is complete, the result and reply date are
 * reported and the context is cleared. Errors report null data with the message.
 */
package com.jalnovel.optical.viking.server.app.comms_setting.commands;

import com.jalnovel.optical.viking.common.app.comms_setting.HTTPSData;
import com.jalnovel.optical.viking.server.app.comms_setting.CommandContextI;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

public final class GetHTTPOperation extends DCNOperation {

	private CommandContextI context;

	private int shelfId;
	
	/**
	 * Overwritten for each reply line, so with several lines only the last one is reported; it
	 * stays null if no line arrived.
	 */
	private HTTPSData httpsData = null;

	protected GetHTTPOperation(int shelfId, Session ne,
			CommandContextI context) {
		super("RTRV-HTTP", ne);

		this.context = context;

		this.shelfId = shelfId;

		// aid
		setAID("SHELF-" + shelfId); //$NON-NLS-1$
	}

	@Override
	protected void sendErrorReply(String errMsg) {

		if (context != null) {
			context.getCommandListener().getHTTPSCompleted(shelfId, null, null,
					errMsg, context);
		}
		cleanup();
	}

	protected void parse() {
		
		while (parsedReplies.hasMoreElements()) {
			TL1Line tl1Line = parsedReplies.nextElement();
			String aidOW;
			String http;
			String https;
			aidOW = tl1Line.getAID();
			http = tl1Line.getNamedItemValue("HTTP");
			https = tl1Line.getNamedItemValue("HTTPS");
			httpsData = new HTTPSData(aidOW, http,https);	
		}

		// Until the response is complete nothing is reported, and the data built so far is kept
		// for the next call.
		if (response.isComplete()) {
			
			if (context != null) {
				
				context.getCommandListener().getHTTPSCompleted(shelfId, httpsData,
						getDate(), null, context);
			}
			cleanup();
		}
	}

	protected void cleanup() {
		this.httpsData = null;
		this.context = null;
	}
}
