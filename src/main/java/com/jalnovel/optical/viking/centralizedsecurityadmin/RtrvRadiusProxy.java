/*
 * Retrieves the settings and counters of one RADIUS proxy server. The constructor maps the display
 * name to an upper-cased server type for the command and sends the extra-info value as EXINFO.
 * handleResponse gathers GENSECRET, STATE and the RECEIVED, SENT, DUPLICATE, BADSIZE and INVALID
 * counts from all reply lines. It adds one CSAProxyServer to the model under the original display
 * name and then reports the operation complete. Errors are fired both as retrieval errors and as
 * operation errors.
 */
package com.jalnovel.optical.viking.centralizedsecurityadmin;

import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

/**
 * Class defining the command RTRV-RADIUS-PROXY
 *
 */
class RtrvRadiusProxy extends CSACommands implements CSAResourceAdapter {

    /**
     * Switch labels that mapServerData produces, one for each reply key.
     */
    private static final int GENSECRET = 0;
    private static final int STATE = 1;
    private static final int RECEIVED = 2;
    private static final int SENT = 3;
    private static final int DUPLICATE = 4;
    private static final int BADSIZE = 5;
    private static final int INVALID = 6;

    /**
     * Extra-info value as given; it is sent unchanged under EXINFO.
     */
    private String newExInfo = null;
    /**
     * Upper-cased server type sent as the first positional parameter; it is null when the display
     * name is not recognised.
     */
    private String radiusServer = null;
    /**
     * Display name as passed in; the CSAProxyServer stores this rather than the mapped type.
     */
    private String serverType = null;

    /**
     * Class constructor
     *
     * @param secMan
     * @param extraInfo
     * @param server
     */
    RtrvRadiusProxy(final CSAModel secMan, final String extraInfo,
            final String server) {
        super("RTRV-RADIUS-PROXY", secMan.getSession(), secMan, "RTRV-PROXY-SERVER"); //$NON-NLS-1$

        setAID(secMan.getSelectedShelf().getAID());

        serverType = server;

        radiusServer = getServer(server);


        newExInfo = extraInfo;

        setParameter(5, 0, radiusServer);
        setParameter(6, "EXINFO", newExInfo); //$NON-NLS-1$

    }

    /**
     * Maps the authentication proxy name to the SERVER_TYPE_AUTHENTICATION text and the accounting
     * proxy name to the SERVER_TYPE_ACCOUNTING text, both upper-cased; any other name gives null.
     * toUpperCase uses the default locale.
     */
    protected String getServer(final String server) {

        if (CSAResourceBundle.getStringSafely("RADIUS_PROXY_AUTH").equals(server)) { //$NON-NLS-1$
           return CSAResourceBundle.getStringSafely("SERVER_TYPE_AUTHENTICATION").toUpperCase(); //$NON-NLS-1$
        } else if (CSAResourceBundle.getStringSafely("RADIUS_PROXY_ACCT").equals(server)) { //$NON-NLS-1$
            return CSAResourceBundle.getStringSafely("SERVER_TYPE_ACCOUNTING").toUpperCase(); //$NON-NLS-1$
        }

        return null;

    }

    @Override
    protected String getErrorLogString() {
        return CSAResourceBundle.getStringSafely("ERROR_RTRV_RADIUS_PROXY"); //$NON-NLS-1$
    }

    @Override
    protected void handleResponse() {

        String genSecret = null;
        String state = null;
        String received = null;
        String sent = null;
        String duplicate = null;
        String badsized = null;
        String invalid = null;

        TL1Line line = null;
        TL1Token data = null;
        // Values from later lines replace earlier ones for the same key; a key that never appears
        // stays null.
        while (parsedReplies.hasMoreElements()) {
            line = parsedReplies.nextElement();
            while (line.hasMoreNameItems()) {
                data = line.getNextNameItem();
                // Unknown keys map to -1 and fall through to the default case, so they are
                // ignored.
                switch(mapServerData(data.key)){
                case GENSECRET: genSecret = data.value; break;
                case STATE: state = data.value; break;
                case RECEIVED: received = data.value; break;
                case SENT: sent = data.value; break;
                case DUPLICATE: duplicate = data.value; break;
                case BADSIZE: badsized = data.value; break;
                case INVALID: invalid = data.value; break;
                default:
                }
                data=null;
            }
            line = null;
        }

        // Arguments go in the order genSecret, state, received, sent, duplicate, badsized,
        // invalid, serverType.
        getCsaModel().addCSAProxyServer(
                new CSAProxyServer(genSecret,
                        state,
                        received,
                        sent,
                        duplicate,
                        badsized,
                        invalid,
                        serverType
                        ));

        // Completion is fired after the server is added, so listeners reacting to it can already
        // read the new entry.
        getCsaModel().fireOperationCompleted(getOperationId());
    }

    /**
     * Both events carry the same log string, error text and operation id, but they are separate
     * ModelError objects.
     */
    protected void fireError(String error) {
        getCsaModel().fireRetrievalError(new ModelError(
                getErrorLogString(), error, null, getOperationId()));

        getCsaModel().fireOperationError(new ModelError(
                getErrorLogString(), error, null, getOperationId()));
    }
    /**
     * Returns -1 for unknown keys, so they reach the default case.
     */
    private int mapServerData(String value){
        // For example, DUPLICATE gives 4, which stores the value in duplicate.
        if("GENSECRET".equals(value))return GENSECRET;
        if("STATE".equals(value))return STATE;
        if("RECEIVED".equals(value))return RECEIVED;
        if("SENT".equals(value))return SENT;
        if("DUPLICATE".equals(value))return DUPLICATE;
        if("BADSIZE".equals(value))return BADSIZE;
        if("INVALID".equals(value))return INVALID;
        return -1;
    }

}
