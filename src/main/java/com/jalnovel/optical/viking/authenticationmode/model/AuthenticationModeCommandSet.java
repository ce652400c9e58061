/*
 * Sends a group of authentication commands as one set and counts how many have yet to answer,
 * calling completed() when that count reaches zero. Flow control, a timeout or an error on any
 * member aborts the set. The failure is reported to the model as a retrieval error with the
 * failing command's log text and operation id.
 */
package com.jalnovel.optical.viking.authenticationmode.model;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

/**
 * Sends a set of authentication mode commands together; completed() runs once all of them have
 * answered. A failed command ends the set and is reported to the model as a retrieval error.
 */
public abstract class AuthenticationModeCommandSet extends com.jalnovel.tnui.protocol.tl1.CommandSet {

    private final AuthModeModel authModeModel;

    /**
     * Commands that have not yet completed. It is set in send, lowered in completed(InputCommand)
     * and read by isCompleted, always under this object's lock.
     */
    private int outstanding;

    protected AuthenticationModeCommandSet(AuthModeModel model) {
        super(model.getSession());
        this.authModeModel = model;
    }

    protected AuthModeModel getAuthModeModel() {
        return authModeModel;
    }

    public void send() {
        synchronized (this) {
            outstanding = commands.size();
        }
        // An empty set completes at once, because no command would ever call back to do it.
        if (commands.isEmpty()) {
            completed();
            return;
        }
        for (Object command : commands.toArray()) {
            ((InputCommand) command).send();
        }
    }

    public void completed(InputCommand command) {
        super.completed(command);
        boolean last;
        synchronized (this) {
            // With three commands, the third call takes the count from 1 to 0, so completed() runs
            // once, outside the lock.
            last = --outstanding == 0;
        }
        if (last) {
            completed();
        }
    }

    public synchronized boolean isCompleted() {
        return outstanding <= 0;
    }

    public void flowControlled(InputCommand command) {
        handleError(command, session.handleFlowControl());
    }

    public void handleTimeout(InputCommand command) {
        handleError(command, session.handleTimeout());
    }

    public void handleError(InputCommand command, String error) {
        abort();
        String sessionMsg = ((Viking) session).handleError(command.getErrorDescription(), error);
        // Every member of the set must be an AuthenticationCommand, or this cast fails.
        AuthenticationCommand cmd = (AuthenticationCommand) command;
        authModeModel.fireRetrievalError(new ModelError(cmd.getErrorLogString(), sessionMsg,
                command.getErrorDescription(), cmd.getOperationId()));
    }
}
