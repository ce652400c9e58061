package com.jalnovel.optical.viking.centralizedsecurityadmin;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

/**
 * Sends the commands that change the authentication settings, one after another. Each command
 * reports its own completion; an error is reported as an error of that operation. When all have
 * run, the set reports the completion of the whole edit (SET-AUTHENTICATION).
 */
class CSAEditCommandSet extends CSACommandSets {

    CSAEditCommandSet(CSAModel model) {
        super(model);
    }

    /**
     * abort reaches this as well, so a time-out or flow control still ends with SET_AUTHENTICATION
     * completed.
     */
    @Override
    protected void completed() {
        getCsaModel().fireOperationCompleted(CSAModel.SET_AUTHENTICATION);
    }

    /**
     * Unlike the base set, the error goes to the operation listeners as the command's own error,
     * not as a retrieval error.
     */
    @Override
    public void handleError(InputCommand oCommand, String sError) {
        ((CSACommands) oCommand).fireError(((Viking) session).handleError(oCommand.getErrorDescription(), sError));
        completed(oCommand);
    }
}
