/*
 * Base for TL1 commands that report failures to a common-model operation passed in at
 * construction. Flow control, errors and timeouts each become an OperationError carrying a code
 * ("flowControl", the TL1 error code, or "timeout") and session-supplied user text, fired only
 * when the inherited operation field is null and an operation was given. The message getters turn
 * a null session reply into an empty string but return null when there is no session at all.
 */
package com.jalnovel.optical.viking.infoscreen;

import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

public abstract class GeneralTL1Command extends InputCommand {

    private Operation commonModelOperation;

    public GeneralTL1Command(String aCommand, Session aSession) {
        super(aCommand, aSession);
    }

    public GeneralTL1Command(String aCommand, Session aSession, Operation aOperation) {
        super(aCommand, aSession);
        this.commonModelOperation = aOperation;
    }

    public GeneralTL1Command(String aCommand, Session aSession, int timeoutMultiplier, boolean inAwt, Operation aOperation) {
        super(aCommand, aSession, timeoutMultiplier, inAwt);
        this.commonModelOperation = aOperation;
    }




    /**
     * With the two-argument constructor commonModelOperation stays null, so these failure handlers
     * fire nothing.
     */
    protected void flowControlled() {
        if (this.operation == null) {
            String sessionMsg = getFlowControlMessage();

            if (commonModelOperation != null) {
                commonModelOperation.fireOperationFailed(new OperationError("flowControl", sessionMsg), null);
            }
        }
    }

    protected Operation getCommonModelOperation() {
        return this.commonModelOperation;
    }

    /**
     * The raw error code becomes the OperationError's first argument and the session's
     * translation, possibly "", its user text.
     */
    protected void handleError(String aError) {
        if (this.operation == null) {
            String sessionMsg = getErrorMessage(aError);
            if (commonModelOperation != null) {
                commonModelOperation.fireOperationFailed(new OperationError(aError, sessionMsg), null);
            }
        }
    }

    public String getErrorMessage(String aError) {
        String sessionMsg = null;
        if (session != null) {
            sessionMsg = session.handleError(aError);
            if (sessionMsg == null) {
                sessionMsg = "";
            }
        }
        return sessionMsg;
    }


    public String getTimeoutMessage() {
        String sessionMsg = null;
        if (this.session != null) {
            sessionMsg = this.session.handleTimeout();
            if (sessionMsg == null) {
                // Keep the message as "" and not null, to avoid appearing NULL in the UI
                sessionMsg = "";
            }
        }
        return sessionMsg;
    }

    public String getFlowControlMessage() {
        String sessionMsg = null;
        if (this.session != null) {
            sessionMsg = this.session.handleFlowControl();
            if (sessionMsg == null) {
                sessionMsg = "";
            }
        }
        return sessionMsg;
    }


    /**
     * The "timeout" code equals GeneralTL1CommandConstant.TIMEOUT, and the text comes from the
     * session's handleTimeout.
     */
    protected void handleTimeOut() {
        if (this.operation == null) {
            String sessionMsg = getTimeoutMessage();

            if (commonModelOperation != null) {
                commonModelOperation.fireOperationFailed(new OperationError("timeout", sessionMsg), null);
            }
        }
    }


    /**
     * Check to decide a shelf id is required for this viking or not
     * 
     * @param aSession the TL1 session
     * @return true, if shelf auto id is required, false, otherwise
     */
    public static final boolean isShelfAIDRequired(Viking aSession) {
        // Returns false for every session, including null, since the argument is not read.
        return false;
    }



}
