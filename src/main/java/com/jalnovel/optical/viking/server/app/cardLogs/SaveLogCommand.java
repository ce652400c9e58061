package com.jalnovel.optical.viking.server.app.cardLogs;

import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.client.app.cardLogs.CardLogController;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

/**
 * TL1 command that saves the collected card logs of a shelf to a URL and reports the outcome to
 * the card log controller.
 */
public class SaveLogCommand extends InputCommand {

    private final CardLogController logController;

    public SaveLogCommand(CardLogController controller, String commandAid, Product host, URLModel url, String keep) {
        super("SAV-LOG", host);
        this.logController = controller;
        setAID(commandAid);
        // URL, KEEP and AUTOLOG all go into block 6; the URL is wrapped in double quotes so it is
        // sent as one quoted value.
        setParameter(6, "URL", "\"" + url.getUrl() + "\"");
        // KEEP is sent exactly as the caller gives it.
        setParameter(6, "KEEP", keep);
    }

    /** Marks the save as the one that follows an automatic log collection. */
    public void setAutoLogParameter() {
        // Goes into the same block 6 as URL and KEEP.
        setParameter(6, "AUTOLOG", "YES");
    }

    /**
     * Flow control is not reported to the controller.
     */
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
