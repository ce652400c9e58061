package com.jalnovel.optical.viking.setsharedsecret;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.product.tl1.TL1Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

/**
 * SET-CHALLENGE-SECRET: sets the shared secret a shelf uses for challenge/response logins
 * ("SET-CHALLENGE-SECRET:TID:AID:CTAG::SECRET,CONFIRM;"). The controller is told whether it
 * worked; the secrets are blanked in the command log.
 */
class SetChallengeSecret extends InputCommand {

    private final SetSharedSecretController controller;

    /**
     * @param session the session of the network element
     * @param controller told of the result
     * @param newSecret the new shared secret
     * @param confirmNewSecret the new shared secret typed again
     */
    SetChallengeSecret(Session session, SetSharedSecretController controller, String newSecret,
            String confirmNewSecret) {
        super("SET-CHALLENGE-SECRET", session);
        this.controller = controller;
        // On a TL1Product session the secrets go through stringToTL1 first; on any other session
        // they are sent as typed.
        if (session instanceof TL1Product) {
            // Block 5 follows the command, TID, AID, CTAG and an empty block; item 0 is SECRET,
            // item 1 CONFIRM.
            setParameter(5, 0, ((TL1Product) session).stringToTL1(newSecret));
            setParameter(5, 1, ((TL1Product) session).stringToTL1(confirmNewSecret));
        } else {
            setParameter(5, 0, newSecret);
            setParameter(5, 1, confirmNewSecret);
        }
    }

    @Override
    protected void parse() {
        // Success is told only for a complete response; errors, time-outs and flow control reach
        // the controller through the handlers below.
        if (response.isComplete()) {
            controller.handleSuccess();
        }
    }

    @Override
    protected void handleError(String error) {
        // A Viking session turns the error into its own text; any other session passes the raw
        // error on.
        String text = session instanceof Viking ? ((Viking) session).handleError(getErrorDescription(), error) : error;
        controller.handleError(text);
    }

    @Override
    protected void handleTimeOut() {
        controller.handleError(session.handleTimeout());
    }

    @Override
    protected void flowControlled() {
        controller.handleError(session.handleFlowControl());
    }

    /** The secrets are not written to the log. */
    @Override
    protected String getStringToLog() {
        // Both secret fields are blanked in fullCommand before it is turned into the logged text.
        fullCommand.setParameter(5, 0, "");
        fullCommand.setParameter(5, 1, "");
        return fullCommand.toString();
    }
}
