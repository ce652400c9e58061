/*
 * Runs the TL1 commands added to it as one Operation, through a SequentialCommandSet whose
 * callbacks report to the operation's listeners. The operation-type string serves as its state:
 * execute sets it to "execute", and completion, cancel and failure are reported only while it
 * still reads "execute". Cancel and failure change the type and abort the commands still pending,
 * so neither can be reported after the other.
 */
package com.jalnovel.optical.viking.infoscreen;

import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.SequentialCommandSet;

/**
 * Sends the TL1 commands added to it one after the other and completes when the last one has
 * answered; the first error, time-out or flow control fails it.
 */
public class GeneralOperation extends Operation {
    private final String toStringString;
    private final SequentialCommandSet commands = new SequentialCommandSet() {
        @Override
        protected void completed() {
            // A command set that finishes after a cancel or a failure reports nothing, because
            // both change the operation type first.
            if ("execute".equals(getOperationType())) {
                setCompletionTime(getDate());
                fireOperationCompleted(null);
            }
        }

        @Override
        public void flowControlled(InputCommand command) {
            fail("flowControl", ((Session) getSession()).handleFlowControl());
        }

        @Override
        public void handleError(InputCommand command, String errorDescription) {
            fail(errorDescription, ((Session) getSession()).handleError(errorDescription));
        }

        @Override
        public void handleTimeout(InputCommand command) {
            fail("timeout", ((Session) getSession()).handleTimeout());
        }
    };

    public GeneralOperation(Object aSession, Object aModel, String toStringString) {
        super(aSession, aModel);
        this.toStringString = toStringString;
    }

    /**
     * Commands are sent in the order in which they are added.
     */
    public void add(InputCommand command) {
        commands.add(command);
    }

    @Override
    public void execute() {
        setOperationType("execute");
        // Listeners hear operationStarted before the first command goes out.
        fireOperationStarted(null);
        commands.send();
    }

    @Override
    public void cancel() {
        // Only a running operation can be cancelled; a second cancel, or a cancel after a failure,
        // does nothing.
        if ("execute".equals(getOperationType())) {
            setOperationType("cancel");
            commands.abort();
            fireOperationCancelled(null);
        }
    }

    @Override
    public void undo() {
    }

    private void fail(String rawError, String userError) {
        if ("execute".equals(getOperationType())) {
            setOperationType("failed");
            commands.abort();
            // The raw text is a fixed marker or the TL1 error description; when the session gives
            // no user text, the raw text is shown instead.
            fireOperationFailed(new OperationError(rawError, userError != null ? userError : rawError), null);
        }
    }

    @Override
    public String toString() {
        return toStringString;
    }
}
