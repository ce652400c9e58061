package com.jalnovel.optical.sm.tools.generalBroadcast.tl1;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;

public class GBTL1Command extends InputCommand {

    /**
     * Builds one SEND-IMSG command whose text is always wrapped in double quotes; a closing quote
     * preceded by an odd number of backslashes counts as escaped, so another quote is added.
     */
    public GBTL1Command(String userMsg, Session mySession) {
        super("SEND-IMSG", mySession);

        String gbUserMsg = new String(userMsg);

        if (!gbUserMsg.startsWith("\"")) {
            gbUserMsg = "\"" + gbUserMsg;
        }
        if (gbUserMsg.endsWith("\"")) {
            // if the string contains an even number of slashes before ", then
            // it is a well formed string and no more " are needed, but if it
            // contains odd number of \ then the " are inside the message
            boolean evenNumberOfSlashes = true;
            // Counts backslashes before the final quote, stopping at index 1 so the opening quote
            // is never examined.
            for (int i = gbUserMsg.length() - 2; (i > 0)
                    && (gbUserMsg.charAt(i) == '\\'); i--) {
                evenNumberOfSlashes = !evenNumberOfSlashes;
            }
            if (!evenNumberOfSlashes) {
                gbUserMsg = gbUserMsg + "\"";
            }
        } else {
            gbUserMsg = gbUserMsg + "\"";
        }

        // The quoted text is stored as parameter 5, item 0 of the command.
        setParameter(5, 0, gbUserMsg);

    }

    @Override
    protected void parse() {

    }

    @Override
    protected void handleError(String error) {

    }

    @Override
    public void flowControlled() {
    }

    @Override
    public void handleTimeOut() {
    }

}
