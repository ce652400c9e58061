package com.jalnovel.optical.viking.centralizedsecurityadmin;

/**
 * ED-RADIUS-ACCOUNTING command
 * 
 * This command edits RADIUS account information.
 * 
 * The account state is enabled or disabled.
 * 
 */
public class EdRadiusAcct extends CSACommands implements CSAResourceAdapter {
    private String newState;

    /**
     * Constructs the ED-RADIUS-ACCOUNTING message
     * 
     * @param model
     *            The CSA model we are responding to
     * @param acctState
     *            The new account state
     * 
     */
    EdRadiusAcct(CSAModel model, String acctState) {
        super(CSAModel.ED_RADIUS_ACCOUNTING, model.getSession(), model,
                CSAModel.ED_RADIUS_ACCOUNTING);
        // Requires a selected shelf to have been set on the model; without one this throws.
        setAID(model.getSelectedShelf().getAID());
        newState = acctState;
        // The argument 6 is passed unchanged to setParameter, together with the STATE name.
        setParameter(6, "STATE", newState);
    }

    /**
     * Gets the error string
     * 
     * @return the error string
     */
    @Override
    protected String getErrorLogString() {
        return CSAResourceBundle.getStringSafely("ERROR_ED_RADIUS_ACCT");
    }

    /**
     * Called when a response has been received
     */
    @Override
    protected void handleResponse() {
        // The model state is updated only after a complete response. An incomplete response
        // neither stores the state nor signals completion.
        if (response.isComplete()) {
            getCsaModel().setAcctState(newState);
            getCsaModel().fireOperationCompleted(getOperationId());
        }
    }
}
