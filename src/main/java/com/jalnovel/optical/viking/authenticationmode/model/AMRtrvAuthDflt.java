/*
 * Sends the TL1 retrieval of the default authentication mode for the model's selected shelf, and
 * turns each parsed reply line into a display text that it stores in the model.
 */
package com.jalnovel.optical.viking.authenticationmode.model;

import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * Retrieves the default authentication mode of the selected shelf and stores its display name in
 * the model.
 */
public class AMRtrvAuthDflt extends AuthenticationCommand implements AuthenticationModeResourceAdapter {

    public AMRtrvAuthDflt(AuthModeModel model) {
        // The command name is also passed as the operation id, so errors reported through
        // AuthenticationCommand carry that name.
        super(AuthModeModel.RTRV_AUTH_DFLT, model.getSession(), model, AuthModeModel.RTRV_AUTH_DFLT);
        // The model must already have a selected shelf, whose AID addresses the command.
        setAID(model.getSelectedShelf().getAID());
    }

    protected void handleResponse() {
        while (parsedReplies.hasMoreElements()) {
            TL1Line line = parsedReplies.nextElement();
            String mode = line.getNamedItemValue(AMResourceBundle.getStringSafely(DFLT_COMMSET));
            // Each of the three known modes is stored as its display text, and any other non-null
            // value is stored as received. A line without the item leaves the model unchanged.
            if (DEFAULT.equals(mode)) {
                getauthModeModel().setDefaultAuthMode(DEFAULT_DISPLAY);
            } else if (LOCAL.equals(mode)) {
                getauthModeModel().setDefaultAuthMode(LOCAL_DISPLAY);
            } else if (TACACS.equals(mode)) {
                getauthModeModel().setDefaultAuthMode(TACACS_DISPLAY);
            } else if (mode != null) {
                getauthModeModel().setDefaultAuthMode(mode);
            }
        }
    }

    protected String getErrorLogString() {
        return AMResourceBundle.getStringSafely("ERROR_RTRV_AUTH_DFLT");
    }
}
