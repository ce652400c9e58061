package com.jalnovel.optical.viking.userprofile;

import com.jalnovel.tnui.app.userprofile.UserProfile;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

/**
 * A command on one of the selected user profiles (its user ID is the AID); it records whether the
 * network element took it. Errors are handed on to its command set.
 */
class MultiSelectCommand extends InputCommand {

    private final UserProfile user;

    /**
     * This is false until a reply is parsed.
     */
    private boolean success;

    MultiSelectCommand(String command, VikingUsrPrflModel model, UserProfile user) {
        super(command, model.getSession());
        this.user = user;
        // The AID is the user ID, which is how the set can tell which user a failed command
        // concerns.
        setAID(user.getUserId());
    }

    UserProfile getUser() {
        return user;
    }

    boolean isSuccess() {
        return success;
    }

    protected void parse() {
        // Any parsed reply counts as success; errors, flow control and timeouts set it back to
        // false.
        success = true;
    }

    protected void handleError(String error) {
        success = false;
    }

    protected void flowControlled() {
        success = false;
    }

    protected void handleTimeOut() {
        success = false;
    }
}
