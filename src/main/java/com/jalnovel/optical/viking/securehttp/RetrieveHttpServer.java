package com.jalnovel.optical.viking.securehttp;

import com.jalnovel.optical.viking.util.TIDCBroadcastInputCommand;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * This class knows how to format a RTRV-HTTP command, send it to the
 * Session, and process the response.
 * 
 */
public class RetrieveHttpServer extends TIDCBroadcastInputCommand {
	private SecureHttpModel httpModel;

	private HttpData httpData = null;

	/**
	 * Constructs a RTRV-HTTP command using the access ID
	 * 
	 * @param httpModel
	 *            is the {@link SecureHttpModel} used to update this command
	 * @param aid
	 *            is the access identifier
	 * @param mySession
	 *            is the Session over which to send the command
	 */
	public RetrieveHttpServer(SecureHttpModel httpModel, String aid,
			Session mySession) {
		super("RTRV-HTTP", mySession);
		this.httpModel = httpModel;
		// A null AID leaves the command without one, the same as the two-argument constructor.
		if (aid != null)
			setAID(aid);
	}

	/**
	 * Constructs a RTRV-HTTP command
	 * 
	 * @param httpModel
	 *            is the {@link SecureHttpModel} used to update this command
	 * @param mySession
	 *            is the Session over which to send the command
	 */
	public RetrieveHttpServer(SecureHttpModel httpModel, Session mySession) {
		super("RTRV-HTTP", mySession);
		this.httpModel = httpModel;
	}

	@Override
	protected void handleError(String data) {
		// The summary comment is parsed first so that a summary user error, when present, is
		// reported instead of the text derived from the raw data.
		parseTIDCSummaryComment(data);

		// The model hears of the error only after the response is complete.
		if (response.isComplete()) {
			if (getSummaryCodeUserError() != null) {
				httpModel.handleError(getSummaryCodeUserError());
			} else
				httpModel.handleError(getUserError(data));
		}

	}

	@Override
	protected void flowControlled() {
		String errorMessage = session.handleFlowControl();
		httpModel.handleError(errorMessage);

	}

	@Override
	protected void handleTimeOut() {
		String errorMessage = session.handleTimeout();
		httpModel.handleError(errorMessage);
	}

	@Override
	protected void parse() {

		while (parsedReplies.hasMoreElements()) {
			TL1Line tl1Line = parsedReplies.nextElement();
			if (!tl1Line.isQuotedLine()) {
				parseTIDCSummaryComment(tl1Line);
			} else {

				httpData = new HttpData(
						tl1Line.getNamedItemValue("HTTP"),
						tl1Line.getNamedItemValue("HTTPS"));
				// Lines without quotes carry the summary comment. Each quoted line is one server's
				// state, stored under that line's AID and replacing any earlier entry.
				httpModel.addHttpData(tl1Line.getAID(), httpData);

			}

		}
		// Success or error is decided only once the whole response has arrived. handleSuccess
		// marks the model populated and handleError does not, so a failed query is sent again by
		// the next retrieve().
		if (response.isComplete()) {

			String summaryCode = getSummaryCodeUserError();
			if (summaryCode == null) {
				httpModel.handleSuccess();
			} else
				httpModel.handleError(summaryCode);
			cleanup();

		}

	}

	/**
	 * Cleans all references so this object can be dereferenced.
	 */
	private void cleanup() {
		httpData = null;
	} /* end cleanup() */

}
