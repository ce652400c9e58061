/*
 * Sends SAV-LOG-STATUS for a shelf. On a response it passes the LOGSTATE it found, with the shelf
 * AID, to the controller's handleSaveStatus. Errors and time-outs go to receivedData as DENY, and
 * flow control reports nothing.
 */
package com.jalnovel.optical.viking.server.app.cardLogs;

import com.jalnovel.optical.viking.client.app.cardLogs.CardLogController;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * TL1 command that asks for the state of the log save of a shelf and hands it to the controller.
 */
public class SaveLogStatusCommand extends InputCommand {

    private final CardLogController logController;

    /**
     * Kept as its own field so that parse can name the shelf to the controller.
     */
    private final String shelfAid;

    public SaveLogStatusCommand(CardLogController controller, Product host, String shelfAid) {
        super("SAV-LOG-STATUS", host);
        this.logController = controller;
        this.shelfAid = shelfAid;
        setAID(shelfAid);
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
        // When several response lines carry LOGSTATE, the last one wins; for example, two lines
        // with different values give the second. With no such line the controller gets null.
        String logState = null;
        while (parsedReplies.hasMoreElements()) {
            TL1Line line = parsedReplies.nextElement();
            if (line.getNamedItemValue("LOGSTATE") != null) {
                logState = line.getNamedItemValue("LOGSTATE");
            }
        }
        logController.handleSaveStatus(shelfAid, logState);
    }
}
