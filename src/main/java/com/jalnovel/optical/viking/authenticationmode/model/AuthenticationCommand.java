package com.jalnovel.optical.viking.authenticationmode.model;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

/**
 * A TL1 command of the authentication mode application. Its response goes to handleResponse;
 * when it is sent on its own (not in a command set), its failures are reported to the model.
 */
public abstract class AuthenticationCommand extends InputCommand {

    private final AuthModeModel authModeModel;

    private final String operationId;

    protected AuthenticationCommand(String cmd, Session session, AuthModeModel model, String operationId) {
        super(cmd, session);
        this.authModeModel = model;
        this.operationId = operationId;
    }

    protected AuthModeModel getauthModeModel() {
        return authModeModel;
    }

    protected String getOperationId() {
        return operationId;
    }

    /** The text logged when the command fails. */
    protected abstract String getErrorLogString();

    /** Takes the parsed response into the model. */
    protected abstract void handleResponse();

    protected void parse() {
        // Parsing is left wholly to the subclass.
        handleResponse();
    }

    protected void flowControlled() {
        // A command with an operation set belongs to a command set, which reports the failure
        // through its own handlers, so nothing is reported here.
        if (operation == null) {
            reportError(session.handleFlowControl());
        }
    }

    protected void handleError(String error) {
        if (operation == null) {
            // The session is cast to Viking, so this command needs a Viking session.
            reportError(((Viking) session).handleError(getErrorDescription(), error));
        }
    }

    protected void handleTimeOut() {
        if (operation == null) {
            reportError(session.handleTimeout());
        }
    }

    private void reportError(String sessionMsg) {
        // Failures of a lone command go to the model as operation errors, while the command set
        // reports them as retrieval errors.
        authModeModel.fireOperationError(new ModelError(getErrorLogString(), sessionMsg, getErrorDescription(),
                getOperationId()));
    }
}
