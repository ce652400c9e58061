/*
 * Builds an edit command for a RADIUS proxy server (authentication or accounting) on the selected
 * shelf, and fills its parameters from a CSAProxyServer in the constructor. The shared secret and
 * its confirmation are added only when GENSECRET is N, the server is ENABLE and both strings are
 * non-empty. That same case sets hidePassword, which getStringToLog reads to blank the secrets
 * before logging. A complete response reports the operation as completed to the CSAModel.
 */
package com.jalnovel.optical.viking.centralizedsecurityadmin;

import com.jalnovel.tnui.product.tl1.TL1Product;

/**
 * Class defining the command ED-PROXY-SERVER
 *
 */
class EdRadiusProxy extends CSACommands implements CSAResourceAdapter {

    /**
     * Server whose name, status and GENSECRET value supply the command's parameters.
     */
    private CSAProxyServer newServer;
    /**
     * Set to true in the constructor only when the secrets are placed in the command; it controls
     * the masking in getStringToLog.
     */
    private boolean hidePassword = false;

    /**
     * Class constructor
     *
     * @param secMan
     * @param server
     * @param sharedSecret
     * @param confirmSharedSecret
     */
    EdRadiusProxy(final CSAModel secMan, final CSAProxyServer server,
            final String sharedSecret, final String confirmSharedSecret) {
        // Gives the base class the internal command name, the external name ED-PROXY-SERVER and
        // the model's session.
        super("ED-RADIUS-PROXY", secMan.getSession(), secMan, "ED-PROXY-SERVER"); //$NON-NLS-1$

        setAID(secMan.getSelectedShelf().getAID());
        newServer = server;

        // Position 0 of block 5 holds the server type that getServer maps from the display name; a
        // name it does not recognise gives null.
        setParameter(5, 0, getServer(newServer.getServerName()));

        if (newServer.getGenSecret().equals("N") && newServer.getStatus().equals("ENABLE")) { //$NON-NLS-1$ //$NON-NLS-2$
           //only set sharedSecret and confirmSharedSecret if GENSECRET is N, the server is enabled and both are given
           if (sharedSecret!=null && confirmSharedSecret!=null && !sharedSecret.equals("") && !confirmSharedSecret.equals("")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
               hidePassword = true;
               // For a TL1Product session, each secret goes through stringToTL1 before it is set;
               // for any other session it is set as given.
               if (secMan.getSession() instanceof TL1Product) {
                  setParameter(5, 1, ((TL1Product)secMan.getSession()).stringToTL1(sharedSecret));
                  setParameter(5, 2, ((TL1Product)secMan.getSession()).stringToTL1(confirmSharedSecret));
               } else {
                  setParameter(5, 1, sharedSecret);
                  setParameter(5, 2, confirmSharedSecret);
               }
           }
        }

        setParameter(6, "STATE", newServer.getStatus()); //$NON-NLS-1$

        // GENSECRET is sent only for the authentication proxy; for the accounting proxy, block 6
        // carries STATE alone.
        if (CSAResourceBundle.getStringSafely("RADIUS_PROXY_AUTH").equals(newServer.getServerName())) { //$NON-NLS-1$
            setParameter(6, "GENSECRET", newServer.getGenSecret()); //$NON-NLS-1$
        }

    }

    /**
     * Maps a proxy display name to a server-type string. The RADIUS_PROXY_AUTH name gives
     * SERVER_TYPE_AUTHENTICATION, the RADIUS_PROXY_ACCT name gives SERVER_TYPE_ACCOUNTING, and any
     * other value, including null, gives null. Unlike RtrvRadiusProxy.getServer, the result is not
     * upper-cased.
     */
    protected String getServer(final String server) {

        if (CSAResourceBundle.getStringSafely("RADIUS_PROXY_AUTH").equals(server)) { //$NON-NLS-1$
            return CSAResourceBundle.getStringSafely("SERVER_TYPE_AUTHENTICATION"); //$NON-NLS-1$
        } else if (CSAResourceBundle.getStringSafely("RADIUS_PROXY_ACCT").equals(server)) { //$NON-NLS-1$
            return CSAResourceBundle.getStringSafely("SERVER_TYPE_ACCOUNTING"); //$NON-NLS-1$
        }

        return null;
    }
    @Override
    protected String getErrorLogString() {
        return CSAResourceBundle.getStringSafely("ERROR_ED_RADIUS_PROXY"); //$NON-NLS-1$
    }

    @Override
    protected void handleResponse() {
        // Only a complete response signals completion; any other response does nothing here.
        if(response.isComplete()){
            getCsaModel().fireOperationCompleted(getOperationId());
        }
    }

    @Override
    protected String getStringToLog() {
       // Don't display the secrets in the log
       if (hidePassword) {
              // Blanks both secret positions in fullCommand and then turns it into the text that
              // is logged.
              fullCommand.setParameter(5, 1, ""); //$NON-NLS-1$
              fullCommand.setParameter(5, 2, ""); //$NON-NLS-1$
              return fullCommand.toString();
           }
       return super.getStringToLog();
    }

}
