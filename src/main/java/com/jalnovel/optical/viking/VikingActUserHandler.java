package com.jalnovel.optical.viking;

import com.jalnovel.tnui.product.Authentication;
import com.jalnovel.tnui.product.tl1.ActUserHandler;
import com.jalnovel.tnui.product.tl1.TL1Product;

import java.util.Vector;

/**
 * The Viking Act User Handler.
 */
public class VikingActUserHandler extends ActUserHandler {

    /** isAuthenticationUnavailable message. */
    private static final String TID_AUTHENTICATION_UNAVAILABLE = "TID Authentication Unavailable.";

    /**
     * Constructor.
     * @param myOwner the NE product of interest.
     * @param authScheme the authentication scheme.
     */
    public VikingActUserHandler(final TL1Product myOwner, final Authentication authScheme) {
        super(myOwner, authScheme);
    }

    /**
     * Handles a DENY respose.
     * @param data the Vector of strings from the message
     */
    @Override
    protected void handleDenyResponse(final Vector data) {
        // An empty vector skips both cases and goes straight to the inherited handling.
        if (data.size() > 0) {
            final String errorCode = (String) data.firstElement();
            // The size check guards elementAt(2), so an "SLEM" reply with two or fewer elements
            // falls through to the inherited handling.
            if ("SLEM".equals(errorCode) && (data.size() > 2)) {
                String commentLine = data.elementAt(2).toString();
                if (commentLine != null && commentLine.startsWith("/*")) {
                    commentLine = commentLine.substring(2);
                    if (commentLine.endsWith("*/")) {
                        commentLine = commentLine.substring(0, (commentLine.length() - 2));
                    }
                }
                if (commentLine != null && commentLine.length() > 0) {
                    commentLine = commentLine.trim();
                }
                // A comment that is empty after trimming falls through to the inherited handling.
                if (commentLine != null && commentLine.length() > 0) {
                    owner.loginFailed(commentLine);
                    return;
                }
            } else if (errorCode != null && errorCode.contains(TID_AUTHENTICATION_UNAVAILABLE)) {
                // Here the whole error code is the text shown to the user.
                String commentLine = errorCode;
                if (commentLine != null && commentLine.startsWith("/*")) {
                    commentLine = commentLine.substring(2);
                    if (commentLine.endsWith("*/")) {
                        commentLine = commentLine.substring(0, commentLine.length() - 2);
                    }
                }
                if (commentLine != null && commentLine.length() > 0) {
                    commentLine = commentLine.trim();
                }
                if (commentLine != null && commentLine.length() > 0) {
                    owner.loginFailed(commentLine);
                    return;
                }
            }
        }
        super.handleDenyResponse(data);
    }

}
