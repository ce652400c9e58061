package com.jalnovel.optical.viking.centralizedsecurityadmin.csa;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

/**
 * A TL1 command of centralized security administration. Its response goes to handleResponse and
 * its failures are reported to the model under its operation id.
 */
public abstract class CSACommands extends InputCommand {

    private final CSAModel csaModel;

    private final String operationId;

    protected CSACommands(String cmd, Session session, CSAModel model, String operationId) {
        super(cmd, session);
        this.csaModel = model;
        this.operationId = operationId;
    }

    protected CSAModel getCsaModel() {
        return csaModel;
    }

    protected String getOperationId() {
        return operationId;
    }

    /** The text logged when the command fails. */
    protected abstract String getErrorLogString();

    /** Takes the parsed response into the model. */
    protected abstract void handleResponse();

    protected void parse() {
        handleResponse();
    }

    protected void flowControlled() {
        reportError(session.handleFlowControl());
    }

    protected void handleError(String error) {
        reportError(((Viking) session).handleError(getErrorDescription(), error));
    }

    protected void handleTimeOut() {
        // A null time-out message is still reported, as a ModelError whose user text is null.
        reportError(session.handleTimeout());
    }

    /** A failed retrieval ends the model's retrieval; any other failure ends its operation. */
    private void reportError(String sessionMsg) {
        // Unlike the RADIUS commands, every failure is reported whatever operation holds. It
        // carries the error description as well.
        ModelError error = new ModelError(getErrorLogString(), sessionMsg, getErrorDescription(), operationId);
        // operationId must not be null. An id such as RTRV-ATTR-TACACS goes to the retrieval
        // listeners; SET-TACACS-SRVR goes to the operation listeners.
        if (operationId.startsWith("RTRV")) {
            csaModel.fireRetrievalError(error);
        } else {
            csaModel.fireOperationError(error);
        }
    }
}
