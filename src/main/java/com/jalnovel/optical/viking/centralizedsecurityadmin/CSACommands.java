package com.jalnovel.optical.viking.centralizedsecurityadmin;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

/**
 * A TL1 command of centralized security administration. Each subclass sends one command and puts
 * its response into the CSA model; errors, time-outs and flow control reach the model's listeners.
 */
public abstract class CSACommands extends InputCommand {

    private final CSAModel csaModel;

    private final String id;

    /**
     * @param sName the TL1 command sent
     * @param oSession the session the command is sent on
     * @param oCsaModel the model that receives the results of the command
     * @param sId the operation id of the command
     */
    protected CSACommands(String sName, Session oSession, CSAModel oCsaModel, String sId) {
        super(sName, oSession);
        this.csaModel = oCsaModel;
        this.id = sId;
    }

    /**
     * Fires a model error to the model's operation listeners.
     */
    protected void fireError(String sMessage) {
        // Goes to the operation listeners, not the retrieval ones, under this command's operation
        // id.
        csaModel.fireOperationError(new ModelError(getErrorLogString(), sMessage, null, getOperationId()));
    }

    /**
     * Failures are fired to the model only while operation is null; otherwise nothing is fired
     * here.
     */
    protected void flowControlled() {
        if (operation == null) {
            fireError(session.handleFlowControl());
        }
    }

    protected void handleError(String sError) {
        if (operation == null) {
            fireError(((Viking) session).handleError(getErrorDescription(), sError));
        }
    }

    protected void handleTimeOut() {
        if (operation == null) {
            String sMessage = session.handleTimeout();
            // A null time-out message fires no error, while flow control and errors always fire
            // when operation is null.
            if (sMessage != null) {
                fireError(sMessage);
            }
        }
    }

    /**
     * @return the error text written to the log file
     */
    protected abstract String getErrorLogString();

    /**
     * Reads the response of the command into the model.
     */
    protected abstract void handleResponse();

    protected String getOperationId() {
        return id;
    }

    /**
     * Parsing is handed to the subclass, which reads the response into the model.
     */
    protected void parse() {
        handleResponse();
    }

    protected CSAModel getCsaModel() {
        return csaModel;
    }
}
