package com.jalnovel.optical.viking.debugportauthentication;

import com.jalnovel.optical.viking.util.TIDCBroadcastInputCommand;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

/**
 * Sends one RTRV-SECU to all shelves and adds one table row for each quoted reply line that has a
 * DEBUGAUTH value.
 */
class RtrvSecu extends TIDCBroadcastInputCommand implements DebugPortResourceAdapter {

	/** The model to send the parsed data to */
	private DebugPortModel model;

	/** An empty string. */
	private static final String EMPTY_STRING = "";

	/**
	 * Creates an RTRV-SECU command for viking shelves.
	 * @param dpModel The model associated with the view being updated 
	 * @param mySession reference to the session
	 */
	RtrvSecu(DebugPortModel dpModel, Session mySession) {
		super("RTRV-SECU", mySession);
		model = dpModel;
		// broadcast to retrieve all shelves
		setAID(ALL);
	}

	/** 
	 * Cleans up references to the client values.
	 */
	@Override
	public void destroy() {
		model = null;
		super.destroy();
	}
	
	protected void flowControlled() {
		if ( model != null ) {
			model.retrieveCompletedFlowControlled();
			// After destroy() the model reference is null, so any later callback does nothing.
			destroy();
		}
	}

	protected void handleError(String error) {
		// Parses the summary.
		parseTIDCSummaryComment(error);
		if ( model != null ) {
			model.handleError(error);
			destroy();
		}
	}

	protected void handleTimeOut() {
		if ( model != null ) {
			model.retrieveCompletedTimeOut();
			destroy();
		}
	}

	/** 
	 * Parses lines and adds data to Debug port Authentication model.
	 */
	protected void parse() {
		if ( model == null )
			return;
		while (parsedReplies.hasMoreElements()) {
			TL1Line line = parsedReplies.nextElement();
			if (!line.isQuotedLine()) { 
				parseTIDCSummaryComment(line);
			} else {
				String key = null;
				// Setting most of these to String in order to simplify the parse of the n tuples
				String value = EMPTY_STRING;
				TL1Token token;
				String host = EMPTY_STRING;
				String debug = EMPTY_STRING;
				String shelfAid = line.getAID();
				String validationCertificateExpirationPeriod = EMPTY_STRING;
				String serverCertificateExpirationPeriod = EMPTY_STRING;
				// GRPCUPC shows 4 when the reply does not include that key.
				String grpcUPC = "4"; // always default to 4
				String zeroizationMode = EMPTY_STRING; 
				String autoTerminateMode = EMPTY_STRING;
				String challengeResponseMode = EMPTY_STRING;
				String securityStatus = EMPTY_STRING;
				if (null != shelfAid) {
					while (line.hasMoreNameItems()) {
						token = line.getNextNameItem();
						key = token.key;
						value = token.value;
						// Keys not listed here are skipped. A repeated key keeps its last value.
						if (DEBUGAUTH.equals(key))
							debug = value ;
						else if (LIMITHOSTONLY.equals(key)) 
							if (Yes.equals(value))
								host = ON;
							else host = OFF;
						else if (GRPCUPC.equals(key))
							grpcUPC = value;
						else if (VCERTEXWRN.equals(key))
							validationCertificateExpirationPeriod = value;
						else if (SCERTEXWRN.equals(key)) 
							serverCertificateExpirationPeriod = value;
						else if (ZEROIZEMODE.equals(key)) 
							zeroizationMode = value;
						else if (TERMSESSN.equals(key)) 
							autoTerminateMode = value;
						else if (CRAUTH.equals(key)) 
							challengeResponseMode = value;
						else if (SECURITYSTATUS.equals(key)) 
							if (RUNNING.equalsIgnoreCase(value))
								securityStatus = DebugPortResourceAdapter.RUNNINGDISPLAY;
							else if (NOT_SECURE.equalsIgnoreCase(value))
								securityStatus = DebugPortResourceAdapter.NOT_SECUREDISPLAY;
					}
					// A row is added only when DEBUGAUTH had a non-empty value. Both halves of
					// this test check the same thing.
					if (!debug.equals(EMPTY_STRING) && (!debug.equals(EMPTY_STRING))) {
						model.addTableData( new DebugPortAuthStatusPair(shelfAid, debug, host, 
								grpcUPC, validationCertificateExpirationPeriod, 
								serverCertificateExpirationPeriod, zeroizationMode, 
								autoTerminateMode, challengeResponseMode, securityStatus));
					}
				}
			}
		}
		// Lines already handled are consumed from parsedReplies, so parse can run on partial
		// responses and finishes only once the response is complete.
		if (response.isComplete() && (model != null)) {
			String partialErrors = getSummaryCodeUserError();
			if (partialErrors == null) {
				model.fireTableDataChanged();
				model.retrieveCompleted(response.getDate());
				destroy();		//Cleanup any objects that are no longer needed
			} else {
				// On partial errors the command is not destroyed, and the rows already added stay
				// in the table.
				model.handleError(partialErrors);
			}
		}
	}
}
