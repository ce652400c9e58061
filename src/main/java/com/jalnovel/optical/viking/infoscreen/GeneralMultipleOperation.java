package com.jalnovel.optical.viking.infoscreen;

import com.jalnovel.common.model.RefreshMultipleOperation;

/**
 * The operations of one info screen action (refresh or edit), run as one and named for the user.
 */
public class GeneralMultipleOperation extends RefreshMultipleOperation {
    /**
     * The text toString() returns, and so the name the user sees for the operation.
     */
    private final String toStringString;

    public GeneralMultipleOperation(Object aSession, String toStringString) {
        super(aSession);
        this.toStringString = toStringString;
    }

    @Override
    public String toString() {
        return toStringString;
    }
}
