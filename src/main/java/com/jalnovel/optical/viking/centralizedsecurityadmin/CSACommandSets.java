package com.jalnovel.optical.viking.centralizedsecurityadmin;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.SequentialCommandSet;

/**
 * A set of CSA commands sent one after another. An error of a command is reported to the model as
 * a retrieval error; a time-out or flow control aborts the commands still to run.
 */
abstract class CSACommandSets extends SequentialCommandSet {

    private final CSAModel csaModel;

    protected CSACommandSets(CSAModel oCsaModel) {
        super(oCsaModel.getSession());
        this.csaModel = oCsaModel;
    }

    /**
     * Called when every command of the set has run.
     */
    protected void completed() {
    }

    /**
     * Flow control and time-out do not report only this command: the session's message is handed
     * to abort, which reports it to every command still queued and then completes the set.
     */
    public void flowControlled(InputCommand oCommand) {
        abort(session.handleFlowControl());
    }

    public void handleError(InputCommand oCommand, String sError) {
        // Requires a Viking session and a CSACommands command; any other type throws
        // ClassCastException here.
        String sMessage = ((Viking) session).handleError(oCommand.getErrorDescription(), sError);
        CSACommands command = (CSACommands) oCommand;
        csaModel.fireRetrievalError(new ModelError(command.getErrorLogString(), sMessage, null,
                command.getOperationId()));
        completed(oCommand);
    }

    public void handleTimeout(InputCommand oCommand) {
        abort(session.handleTimeout());
    }

    protected CSAModel getCsaModel() {
        return csaModel;
    }

    /**
     * Reports the message as the error of every command still to run, then completes the set.
     */
    public void abort(String sMessage) {
        // Removing from the front reports each remaining command once, in order, and leaves the
        // list empty before completed() runs.
        while (!commands.isEmpty()) {
            ((CSACommands) commands.remove(0)).fireError(sMessage);
        }
        completed();
    }
}
