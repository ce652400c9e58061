/*
 * Runs VALD-PROV and collects the trimmed text of each quoted reply line as a validation message.
 * When the response completes, the messages go to validateCompleted as an array along with any
 * summary-code error. If the element is a Viking that supports bay IDs, each line is first
 * rewritten by getErrorMessageForDisplay. Errors report false with no lines.
 */
package com.jalnovel.optical.viking.server.app.backuprestore;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.Vector;

/**
 * Operation class that can be executed on the back-end
 * 
 * VALD-PROV command is used
 * 
 */
class ValidateOperation extends EventlessOperation {

	/**
	 * Starts with capacity 65 and grows by 10; it collects lines across parse calls until the
	 * response is complete.
	 */
	private Vector<String> linesVector = new Vector<String>(65, 10);
	/**
	 * Stays null unless the product is a Viking, and in that case no bay-ID rewriting happens.
	 */
	private Viking viking;

	public ValidateOperation(Product ne, OperationListener opListener) {

		super("VALD-PROV", ne, opListener);
		if (ne instanceof Viking) {
			viking = (Viking) ne;
		}
	}

	public String getUICommandName() {
		return brmBundle.getStringSafely("OP.VALIDATE");

	}

	/**
	 * The handleError method is used to process error events
	 * 
	 */
	@Override
	protected void handleError(String error) {
		if (opListener != null) {
			String tidcError = getSummaryCodeUserError(); 
			// A summary-code error is reported in preference to the localized raw error.
			if (tidcError != null) {
				opListener.validateCompleted(false, null, tidcError);
			} else {
				opListener.validateCompleted(false, null, localizeError(error));
			}
		}
		cleanUp();
	}

	/**
	 * Clears and drops the collected lines, then calls the base cleanUp; parse calls this after
	 * reporting.
	 */
	protected void cleanup() {
		if (linesVector != null) {
			linesVector.clear();
			linesVector = null;
		}
		super.cleanUp();
		return;
	}

	public void parse() {
		while (parsedReplies.hasMoreElements()) {
			TL1Line tl1Line = parsedReplies.nextElement();
			if (tl1Line.isQuotedLine()) {
				String aLine = tl1Line.getLineData().trim();
				if (viking != null && viking.isBayIDSupported()) {
					aLine = viking.getErrorMessageForDisplay(aLine);
				}
				linesVector.add(aLine);
			} else {
            	parseTIDCSummaryComment(tl1Line);
			}
		}

		if (response.isComplete()) {
			if (opListener != null) {
				String[] linesArray = new String[linesVector.size()];
				// toArray copies into the presized array and returns it.
				linesArray = linesVector.toArray(linesArray);
				String userError = getSummaryCodeUserError();
				opListener.validateCompleted(true, linesArray, userError);
			}
			cleanup();
		}
	}
}
