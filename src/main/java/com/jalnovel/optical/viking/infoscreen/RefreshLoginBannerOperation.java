package com.jalnovel.optical.viking.infoscreen;

import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.infoscreen.loginbanner.LoginBannerController;
import com.jalnovel.tnui.protocol.tl1.CommandSet;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

/**
 * Refreshes the login banner of the info screen with RTRV-BANNER of the banner type shown, and
 * reports the end of the retrieve to the listeners of the operation. The info screen's other
 * tabs refresh the same way with the retrieve that {@link #createCommand()} gives.
 */
public class RefreshLoginBannerOperation extends GeneralRefreshOperation {

    private final LoginBannerController controller;

    private InputCommand command;

    public RefreshLoginBannerOperation(Viking product, LoginBannerController controller, String name) {
        super(product, null, name);
        this.controller = controller;
    }

    /**
     * The retrieve that this refresh sends; its replies fill the tab.
     */
    protected InputCommand createCommand() {
        return controller.getRetrieveCommand();
    }

    @Override
    protected void doOperation() {
        // Kept in a field so that cancel can clear it and silence the callbacks that follow.
        command = createCommand();
        // This set only receives the command's callbacks. Its own send() is never called here; the
        // command is sent directly below.
        new CommandSet(command.getSession()) {

            // Completion is reported per command, in completed(InputCommand), instead.
            protected void completed() {
            }

            @Override
            public void completed(InputCommand inputCommand) {
                super.completed(inputCommand);
                // After a cancel the command is null, so a late reply reports nothing.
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
        // Failures that arrive after a cancel are dropped in the same way.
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
