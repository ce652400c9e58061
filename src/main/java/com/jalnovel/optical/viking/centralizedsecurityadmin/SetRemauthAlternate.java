/*
 * Sends the alternate authentication value as the only positional parameter and, once the response
 * is complete, stores it in the model and reports SET_ALTERNATE as completed.
 */
package com.jalnovel.optical.viking.centralizedsecurityadmin;

/**
 * Class defining the command SET-REMAUTH-ALTERNATE (SET-ALTERNATE): the alternate way of
 * authentication, LOCAL or CHALLENGE, as a positional value.
 */
class SetRemauthAlternate extends CSACommands implements CSAResourceAdapter {

    private final String newAlternate;

    SetRemauthAlternate(final CSAModel secMan, final String alternate) {
        super("SET-REMAUTH-ALTERNATE", secMan.getSession(), secMan, CSAModel.SET_ALTERNATE);
        setAID(secMan.getSelectedShelf().getAID());
        newAlternate = alternate;
        setParameter(5, 0, newAlternate);
    }

    @Override
    protected String getErrorLogString() {
        return CSAResourceBundle.getStringSafely("ERROR_SET_REMAUTH_ALTERNATE");
    }

    @Override
    protected void handleResponse() {
        if (response.isComplete()) {
            // The model takes the new value only after the NE accepted the command, so a failed
            // command leaves the old value shown.
            getCsaModel().setAlternate(newAlternate);
            getCsaModel().fireOperationCompleted(getOperationId());
        }
    }
}
