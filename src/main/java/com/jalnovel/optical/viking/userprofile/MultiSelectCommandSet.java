package com.jalnovel.optical.viking.userprofile;

import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.SequentialCommandSet;

/**
 * Sends one command for each selected user profile, one after the other. A command that fails
 * records its user and error code in the model, and the set goes on with the next one.
 */
abstract class MultiSelectCommandSet extends SequentialCommandSet {

    protected VikingUsrPrflModel model;

    MultiSelectCommandSet(VikingUsrPrflModel model) {
        super(model.getSession());
        this.model = model;
    }

    public void handleError(InputCommand command, String error) {
        // A null error records no user, but the command is still completed and the set goes on.
        if (error != null && model != null) {
            model.addErroredUser(((MultiSelectCommand) command).getUser(), error);
        }
        // Completing the failed command lets the sequence move on to the next one instead of
        // stopping.
        completed(command);
    }

    public void flowControlled(InputCommand command) {
        // The session's flow control and timeout texts are recorded as the user's error.
        handleError(command, session.handleFlowControl());
    }

    public void handleTimeout(InputCommand command) {
        handleError(command, session.handleTimeout());
    }

    /** Drops the commands and the errored users once the set has been reported. */
    protected void cleanUp() {
        // abort drops the commands not yet sent, and the errored users are cleared so the next set
        // starts empty.
        abort();
        model.clearErroredUsers();
    }
}
