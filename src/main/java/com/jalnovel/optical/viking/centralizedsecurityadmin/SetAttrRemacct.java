/*
 * Edits a remote accounting server on the selected shelf. The constructor fills the server name,
 * STATE, RADIUS address, PORT and TO from a CSAServer, and adds the shared-secret pair when the
 * server is ENABLE and GENSECRET is N or '-'. A complete response stores the edited server in the
 * model and reports completion. getStringToLog blanks the secret positions before logging.
 */
package com.jalnovel.optical.viking.centralizedsecurityadmin;

import com.jalnovel.tnui.product.tl1.TL1Product;

/**
 * Class defining the command SET-ATTR-REMACCT (SET-SERVER)
 *
 *
 */
class SetAttrRemacct extends CSACommands implements CSAResourceAdapter {

    /**
     * Server whose values are sent; it is passed to editCSAServer on success.
     */
    private CSAServer newServer;
    /**
     * Starts true and is not changed in this class, so getStringToLog blanks the secret positions
     * for every instance.
     */
    private boolean hidePassword = true;

    /**
     * Class constructor
     *
     * @param secMan
     * @param server
     * @param sharedSecret
     * @param confirmSharedSecret
     */
    SetAttrRemacct(final CSAModel secMan, final CSAServer server,
            final String sharedSecret, final String confirmSharedSecret) {
        super("SET-ATTR-REMACCT", secMan.getSession(), secMan, "SET-SERVER"); //$NON-NLS-1$

        setAID(secMan.getSelectedShelf().getAID());

        newServer = server;

        setParameter(5, 0, newServer.getServerName());
        setParameter(6, "STATE", newServer.getStatus()); //$NON-NLS-1$
        setParameter(6, "RADIUS", newServer.getIpAddress()); //$NON-NLS-1$
        setParameter(6, "PORT", newServer.getPort()); //$NON-NLS-1$
        setParameter(6, "TO", newServer.getTimeOut()); //$NON-NLS-1$

        // '-' is the GENSECRET value that RtrvAttrRemacct gives every server it retrieves, so an
        // enabled accounting server from that command takes this branch.
        if (newServer.getStatus().equals("ENABLE") //$NON-NLS-1$
                && (newServer.getGenSecret().equals("N") || newServer.getGenSecret().equals("-"))) { //$NON-NLS-1$ //$NON-NLS-2$
            // For a TL1Product session, each secret is converted with stringToTL1; any other
            // session gets them as given.
            if (secMan.getSession() instanceof TL1Product) {
                setParameter(5, 1, ((TL1Product)secMan.getSession()).stringToTL1(sharedSecret));
                setParameter(5, 2, ((TL1Product)secMan.getSession()).stringToTL1(confirmSharedSecret));
            } else {
                setParameter(5, 1, sharedSecret);
                setParameter(5, 2, confirmSharedSecret);
            }
        }
    }

    @Override
    protected String getErrorLogString() {
        return CSAResourceBundle.getStringSafely("ERROR_SET_ATTR_REMACCT"); //$NON-NLS-1$
    }

    @Override
    protected void handleResponse() {
        if (response.isComplete()) {
            // The model is updated before completion fires, so listeners already see the edited
            // server.
            if (newServer != null) {
                getCsaModel().editCSAServer(newServer);
            }
            getCsaModel().fireOperationCompleted(getOperationId());
        }
    }

    @Override
    protected String getStringToLog() {
       // Don't display the secrets in the log
       if (hidePassword) {
              fullCommand.setParameter(5, 1, ""); //$NON-NLS-1$
              fullCommand.setParameter(5, 2, ""); //$NON-NLS-1$
              return fullCommand.toString();
           }
       return super.getStringToLog();
    }
}
