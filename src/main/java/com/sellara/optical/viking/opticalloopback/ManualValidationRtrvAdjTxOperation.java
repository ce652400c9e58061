/*
 * Issues RTRV-ADJ-TX over the session and feeds the reply's loopback status, or a denial, back to
 * the manual-validation controller.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * Class to process the RTRV-ADJ-TX command.
 *
 */
public class ManualValidationRtrvAdjTxOperation extends InputCommand {
	
	private ManualValidationController manualValidationController;
	
	public ManualValidationRtrvAdjTxOperation(ManualValidationController manualValidationController,Session mySession) {
		super("RTRV-ADJ-TX", mySession);
		this.manualValidationController = manualValidationController;
	}

	protected void handleError(String error) {
		// Errors are reported as DENY under RTRV_ADJ_TX_OPERATION with the logged command text and
		// the error description.
		manualValidationController.receivedData("DENY",getStringToLog(), getErrorDescription(),"RTRV_ADJ_TX_OPERATION");
		
	}

	protected void flowControlled() {
		
	}

	protected void handleTimeOut() {
		
	}

	protected void parse() {
		// Only the first reply line is read: block 0 gives the facility, block 2 gives LPBKSTATUS,
		// and the response date-time is passed as the timestamp. When a cancel-all is pending, a
		// cancel for that same facility follows the update.
		TL1Line line = parsedReplies.nextElement();
		String lpbKStatus = line.getNamedItemValueFromBlock("LPBKSTATUS", 2);
		String adjFacilityName = line.getBlock(0);
		String timeStamp = response.getDateAndTime();
		manualValidationController.updateAdjTableForLpbkstatus(lpbKStatus, adjFacilityName, "RTRV-ADJ-TX", timeStamp);
		if (manualValidationController.isCancelAll()) {
			manualValidationController.performCancelAllTestOperation(adjFacilityName);
		}
	}
		
}
