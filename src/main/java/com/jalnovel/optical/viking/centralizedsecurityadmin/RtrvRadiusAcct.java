/*
 * Reads the RADIUS accounting STATE value for the selected shelf and stores it in the CSAModel.
 * Errors reach the model both as retrieval errors and as operation errors.
 */
package com.jalnovel.optical.viking.centralizedsecurityadmin;

import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * Class defining the command RTRV-RADIUS-ACCOUNTING
 *
 */
public class RtrvRadiusAcct extends CSACommands implements CSAResourceAdapter  {

    /**
     * Class constructor
     *
     * @param secMan
     */
    RtrvRadiusAcct(final CSAModel secMan) {
        super("RTRV-RADIUS-ACCOUNTING", secMan.getSession(), secMan, "RTRV-RADIUS-ACCOUNTING"); //$NON-NLS-1$

        setAID(secMan.getSelectedShelf().getAID());
    }

    @Override
    protected String getErrorLogString() {
        return CSAResourceBundle.getStringSafely("ERROR_RTRV_RADIUS_ACCT"); //$NON-NLS-1$
    }

    @Override
    protected void handleResponse() {

      String acctState = null;

      // Each reply line overwrites the stored state, so the STATE of the last line is kept.
      while (parsedReplies.hasMoreElements()) {
         TL1Line line = parsedReplies.nextElement();
         acctState = line.getNamedItemValue("STATE"); //$NON-NLS-1$
         getCsaModel().setAcctState(acctState);
      }
    }
    /**
     * Two separate ModelError objects with the same content are fired, one for retrieval listeners
     * and one for operation listeners.
     */
    protected void fireError(String error) {
        getCsaModel().fireRetrievalError(new ModelError(getErrorLogString(), error, null, getOperationId()));
        getCsaModel().fireOperationError(new ModelError(getErrorLogString(), error, null, getOperationId()));
    }
}
