package com.jalnovel.optical.viking.server.app.cardLogs;

import com.jalnovel.optical.viking.client.app.cardLogs.CardLogController;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * TL1 command that asks whether a log collection is running on a shelf. When one is, the
 * controller shows it; otherwise the status of the log save is asked next.
 */
public class RetrieveLogStatusCommand extends InputCommand {

    private final CardLogController logController;

    private final String shelfAid;

    public RetrieveLogStatusCommand(CardLogController controller, Product host, String shelfAid) {
        super("RTRV-LOG-STATUS", host);
        this.logController = controller;
        this.shelfAid = shelfAid;
        setAID(shelfAid);
    }

    protected void flowControlled() {
    }

    /**
     * Errors and time-outs are both reported as DENY with the command's own error text, and the
     * status of the log save is then not asked.
     */
    protected void handleError(String errorDescription) {
        logController.receivedData(this, "DENY", getStringToLog(), getErrorDescription());
    }

    protected void handleTimeOut() {
        logController.receivedData(this, "DENY", getStringToLog(), getErrorDescription());
    }

    protected void parse() {
        boolean inProgress = false;
        while (parsedReplies.hasMoreElements()) {
            TL1Line line = parsedReplies.nextElement();
            // The flag stays set once any reply line is INPROGRESS, so line order doesn't matter;
            // a line without LOGSTATE compares as false.
            inProgress |= "INPROGRESS".equals(line.getNamedItemValue("LOGSTATE"));
        }
        if (inProgress) {
            logController.handleRetrieveInProgress(shelfAid);
        } else {
            logController.sendSaveLogStatusCommand(shelfAid);
        }
    }
}
