/*
 * Sends changed authentication-state and query-mode settings for the selected shelf. On a complete
 * response, it writes both values into the CSAModel and reports completion.
 */
package com.jalnovel.optical.viking.centralizedsecurityadmin;

/**
 * Class defining the command SET-CSA (SET-ATTR-CSA external)
 *
 */
class SetAttrCsa extends CSACommands implements CSAResourceAdapter {

    private String newAuthMode = null;
    private String newQueryMode = null;

    private static final String QUERYMODE="QUERYMODE";
    private static final String AUTHSTATE="AUTHSTATE";

    /**
     * Class constructor
     *
     * @param secMan
     * @param authMode
     * @param queryMode
     */
    SetAttrCsa(final CSAModel secMan, final String authMode, final String queryMode) {
        super("SET-ATTR-CSA", secMan.getSession(), secMan, "SET-CSA"); //$NON-NLS-1$

        setAID(secMan.getSelectedShelf().getAID());

        newAuthMode = authMode;
        newQueryMode = queryMode;
        // A query mode that differs from the model's sends both QUERYMODE and AUTHSTATE; otherwise
        // AUTHSTATE is sent alone, and only if it differs. For example, an unchanged query mode
        // with a changed auth mode sends only AUTHSTATE, and if neither changed, block 6 stays
        // empty.
        if (newQueryMode!=null && !newQueryMode.equals(secMan.getQuerymode())) {
                setParameter(6, QUERYMODE, newQueryMode);
                setParameter(6, AUTHSTATE, newAuthMode);

        }
        else if (newAuthMode!=null && !newAuthMode.equals(secMan.getAuthMode())) {
                setParameter(6, AUTHSTATE, newAuthMode);

            }
    }

    @Override
    protected String getErrorLogString() {
        return CSAResourceBundle.getStringSafely("ERROR_SET_ATTR_CSA"); //$NON-NLS-1$
    }
    @Override
    protected void handleResponse() {
        if (response.isComplete()) {
            // Both values are written even when only one was sent, including null if the caller
            // passed null.
            getCsaModel().setAuthMode(newAuthMode);

            getCsaModel().setQuerymode(newQueryMode);

            getCsaModel().fireOperationCompleted(getOperationId());
        }
    }

}
