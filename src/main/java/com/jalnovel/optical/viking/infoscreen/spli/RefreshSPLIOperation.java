package com.jalnovel.optical.viking.infoscreen.spli;

import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.infoscreen.GeneralRefreshOperation;
import com.jalnovel.tnui.protocol.tl1.CommandSet;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

/**
 * Refreshes the SPLI table of the info screen with RTRV-SPLI, and reports the end of the retrieve
 * to the listeners of the operation.
 */
public class RefreshSPLIOperation extends GeneralRefreshOperation {

    private final Viking product;

    private final SPLIController controller;

    private RetrieveSPLI command;

    public RefreshSPLIOperation(Viking product, SPLIController controller, String name) {
        super(product, null, name);
        this.product = product;
        this.controller = controller;
    }

    @Override
    protected void doOperation() {
        command = new RetrieveSPLI(product, controller);
        new CommandSet(product) {

            protected void completed() {
            }

            @Override
            public void completed(InputCommand inputCommand) {
                super.completed(inputCommand);
                if (command != null) {
                    fireOperationCompleted(null);
                }
            }

            public void flowControlled(InputCommand inputCommand) {
                failed("flowControl", session.handleFlowControl());
            }

            public void handleError(InputCommand inputCommand, String errorDescription) {
                failed(errorDescription, session.handleError(errorDescription));
            }

            public void handleTimeout(InputCommand inputCommand) {
                failed("timeout", session.handleTimeout());
            }

            public boolean isCompleted() {
                return true;
            }

            public void send() {
                command.send();
            }
        }.add(command);
        command.send();
    }

    private void failed(String error, String message) {
        if (command != null) {
            fireOperationFailed(new OperationError(error, message), null);
        }
    }

    /**
     * Replies still arriving for a cancelled refresh are not reported.
     */
    @Override
    public void cancel() {
        super.cancel();
        command = null;
    }
}
