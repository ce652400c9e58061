/*
 * Retrieves the shelf's centralized security settings and copies the AUTHSTATE and QUERYMODE
 * values of each reply line into the CSAModel. Errors reach the model as retrieval errors only.
 */
package com.jalnovel.optical.viking.centralizedsecurityadmin;

import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * Class defining the command RTRV-CSA
 *
 */
class RtrvAttrCsa extends CSACommands implements CSAResourceAdapter {

    /**
     * Class constructor
     *
     * @param secMan
     */

    RtrvAttrCsa(final CSAModel secMan) {
        super("RTRV-ATTR-CSA", secMan.getSession(), secMan, "RTRV-CSA"); //$NON-NLS-1$

        setAID(secMan.getSelectedShelf().getAID());

    }
    @Override
    protected String getErrorLogString() {
        return CSAResourceBundle.getStringSafely("ERROR_RTRV_ATTR_CSA"); //$NON-NLS-1$
    }

    @Override
    protected void handleResponse() {

      String authState = null;
      String queryMode = null;
      // Each reply line overwrites the model's values, so when there are several lines the last
      // one wins; no completion event is fired here.
      while (parsedReplies.hasMoreElements()) {
         TL1Line line = parsedReplies.nextElement();
         authState = line.getNamedItemValue("AUTHSTATE"); //$NON-NLS-1$
         getCsaModel().setAuthMode(authState);
         queryMode = line.getNamedItemValue("QUERYMODE"); //$NON-NLS-1$
         getCsaModel().setQuerymode(queryMode);
      }

    }

    /**
     * Wraps the error text in a ModelError together with this command's log string and operation
     * id.
     */
    protected void fireError(String error) {
        getCsaModel().fireRetrievalError(new ModelError(
                getErrorLogString(), error, null, getOperationId()));
    }

}
