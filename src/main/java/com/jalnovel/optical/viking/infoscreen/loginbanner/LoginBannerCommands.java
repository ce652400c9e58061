package com.jalnovel.optical.viking.infoscreen.loginbanner;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

/**
 * A TL1 command of the login banner tab; its response is written into the login banner model.
 * Errors are logged with the context of the command.
 */
public abstract class LoginBannerCommands extends InputCommand {

    protected final LoginBannerModel model;

    /**
     * Subclasses write the response into this model.
     */
    protected LoginBannerCommands(String command, Session session, LoginBannerModel model) {
        super(command, session);
        this.model = model;
    }

    /** @return the name of the command shown to the user */
    protected abstract String getOperationId();

    /** @return the text logged with an error of the command */
    public abstract String getErrorLogString();

    @Override
    protected void handleError(String error) {
        // Errors, flow control and time-outs all end in fireError, so here they are only logged.
        fireError(error);
    }

    @Override
    protected void flowControlled() {
        // The text the session gives for flow control is the text logged.
        fireError(session.handleFlowControl());
    }

    @Override
    protected void handleTimeOut() {
        fireError(session.handleTimeout());
    }

    /**
     * Logs an error of the command; the command set it runs in reports the failure.
     */
    public void fireError(String error) {
        // Logged as "<error log string>: <operation id>: <error>".
        Context.logError(getErrorLogString() + ": " + getOperationId() + ": " + error);
    }
}
