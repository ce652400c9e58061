/*
 * Sends CANC-LOG for an AID and reports each ending to the card log controller through
 * receivedData. A parsed response is reported as COMPLD with no error, and an error or a time-out
 * as DENY with the error description. Flow control reports nothing.
 */
package com.jalnovel.optical.viking.server.app.cardLogs;

import com.jalnovel.optical.viking.client.app.cardLogs.CardLogController;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

/**
 * TL1 command that cancels the log collection or save running on a shelf.
 */
public class CancelLogCommand extends InputCommand {

    private final CardLogController logController;

    /**
     * The controller is kept so that each outcome is passed back with this command as its source.
     */
    public CancelLogCommand(CardLogController controller, String commandAid, Product host) {
        super("CANC-LOG", host);
        this.logController = controller;
        setAID(commandAid);
    }

    protected void flowControlled() {
    }

    protected void handleError(String errorDescription) {
        logController.receivedData(this, "DENY", getStringToLog(), getErrorDescription());
    }

    protected void handleTimeOut() {
        logController.receivedData(this, "DENY", getStringToLog(), getErrorDescription());
    }

    protected void parse() {
        logController.receivedData(this, "COMPLD", getStringToLog(), null);
    }
}
