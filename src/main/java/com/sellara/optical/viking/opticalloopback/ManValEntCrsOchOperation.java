/*
 * Sends the ENT-CRS-OCH command with one parameter preset to "LPBK" and reports the outcome to the
 * ManualValidationController. An error goes on as a "DENY" result tagged "ENT_CRS_OPERATION", with
 * the logged command text and error description. A parsed response clears the selected row's data
 * and starts the controller's timer.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

public class ManValEntCrsOchOperation extends InputCommand {

   ManualValidationController manualValidationController = null;
    public ManValEntCrsOchOperation(ManualValidationController manualValidationController, Viking product) {
        super("ENT-CRS-OCH", product);
        this.manualValidationController  = manualValidationController;
        setParameter(5, 0, "LPBK");
    }

    protected void flowControlled() {

    }

    protected void handleError(String error) {
      manualValidationController.receivedData("DENY", getStringToLog(),getErrorDescription() ,"ENT_CRS_OPERATION");

    }

    protected void handleTimeOut() {
    }

    protected void parse() {
        manualValidationController.clearSelectedRowData(manualValidationController.getSelectedRow());
        manualValidationController.startTimer();
    }
}
