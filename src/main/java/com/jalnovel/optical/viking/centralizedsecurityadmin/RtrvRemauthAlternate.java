/*
 * Retrieves the remote authentication alternate setting for the selected shelf and hands the raw
 * data of each reply line to the CSAModel. Errors are reported as retrieval errors only.
 */
package com.jalnovel.optical.viking.centralizedsecurityadmin;

import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * Class defining the command RTRV-REMAUTH-ALTERNATE
 *
 */
class RtrvRemauthAlternate extends CSACommands implements CSAResourceAdapter {

    /**
     * Class constructor
     *
     * @param secMan
     */
    RtrvRemauthAlternate(final CSAModel secMan) {
        super("RTRV-REMAUTH-ALTERNATE", secMan.getSession(), secMan, "RTRV-ALTERNATE"); //$NON-NLS-1$

        setAID(secMan.getSelectedShelf().getAID());
    }

    @Override
    protected String getErrorLogString() {
        return CSAResourceBundle.getStringSafely("ERROR_RTRV_REMAUTH_ALTERNATE"); //$NON-NLS-1$
    }
    protected void fireError(String error) {
        getCsaModel().fireRetrievalError(new ModelError(
                getErrorLogString(), error, null, getOperationId()));
    }

    @Override
    protected void handleResponse() {
        // Line data is stored without parsing, and each line replaces the previous one, so the
        // last line wins; no completion event is fired here.
        while (parsedReplies.hasMoreElements()) {
            TL1Line line = parsedReplies.nextElement();
            getCsaModel().setAlternate(line.getLineData());
        }
    }


}
