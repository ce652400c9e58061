package com.jalnovel.optical.viking.protection.status;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * A protection status retrieve: each reply line is handed to parseLine, and the progress after
 * each reply is shown in the status bar.
 */
public abstract class RetrieveStatusCommand extends InputCommand implements StatusConstants {

    protected final EquipmentProtectionModel statusModel;

    /**
     * This counts across every reply of this command and is never reset, so the progress text
     * shows the running total.
     */
    private int lines;

    public RetrieveStatusCommand(String command, Session session, EquipmentProtectionModel model) {
        super(command, session);
        this.statusModel = model;
    }

    /** The progress text after the given number of reply lines, or null for none. */
    protected abstract String getProgressMessage(int lines);

    protected abstract void parseLine(TL1Line tl1Line);

    protected void parse() {
        while (parsedReplies.hasMoreElements()) {
            TL1Line line = parsedReplies.nextElement();
            // Only quoted lines carry data. Other reply lines are skipped and not counted.
            if (line.isQuotedLine()) {
                parseLine(line);
                lines++;
            }
        }
        // The progress text is shown once per batch of replies, not per line.
        String message = getProgressMessage(lines);
        if (message != null) {
            Context.showStatus(message);
        }
    }

    protected void handleError(String codes) {
        // Errors are only logged. The user sees no message from here.
        Context.logError(getClass().getName() + ": " + codes + " " + getErrorDescription());
    }

    protected void flowControlled() {
        session.handleFlowControl();
    }

    protected void handleTimeOut() {
        session.handleTimeout();
    }
}
