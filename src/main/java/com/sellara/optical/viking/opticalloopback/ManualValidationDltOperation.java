/*
 * Sends the DLT-CRS-OCH command and passes an error to the ManualValidationController as a "DENY"
 * result tagged "DLT_CRS_OPERATION", with the logged command text and error description. Flow
 * control, a timeout and a parsed response trigger nothing.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

public class ManualValidationDltOperation extends InputCommand {

    private ManualValidationController manualValidationController;

    public ManualValidationDltOperation( ManualValidationController manualValidationController, Viking product) {
        super("DLT-CRS-OCH", product);
        this.manualValidationController  = manualValidationController;
    }

    protected void flowControlled() {

    }

    protected void handleError(String error) {
      manualValidationController.receivedData("DENY", getStringToLog(),getErrorDescription() ,"DLT_CRS_OPERATION");

    }

    protected void handleTimeOut() {
    }

    protected void parse() {
    }
}
