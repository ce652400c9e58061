/*
 * Retrieves the settings of one remote authentication server on the selected shelf, sending the
 * given server type as the first positional parameter. handleResponse collects GENSECRET, RADIUS,
 * PORT, TO and STATE from the named items of all reply lines. It then adds one CSAServer, carrying
 * the reported GENSECRET, to the model. Errors are reported as retrieval errors.
 */
package com.jalnovel.optical.viking.centralizedsecurityadmin;

import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

/**
 * Class defining the command RTRV-ATTR-REMAUTH
 *
 */
class RtrvAttrRemauth extends CSACommands implements CSAResourceAdapter {

    /**
     * Switch labels that mapServerData produces for the reply keys.
     */
    private static final int GENSECRET = 0;
    private static final int RADIUS = 1;
    private static final int PORT = 2;
    private static final int TO = 3;
    private static final int STATE = 4;

    /**
     * Type given to the constructor; it is sent in the command and stored in the CSAServer.
     */
    private String serverType = null;

    /**
     * Class constructor
     *
     * @param secMan
     * @param type
     */
    RtrvAttrRemauth(final CSAModel secMan, final String type) {
        super("RTRV-ATTR-REMAUTH", secMan.getSession(), secMan, "RTRV-SERVER"); //$NON-NLS-1$

        setAID(secMan.getSelectedShelf().getAID());
        serverType=type;
        setParameter(5, 0, serverType);

    }
    @Override
    protected String getErrorLogString() {
        return CSAResourceBundle.getStringSafely("ERROR_RTRV_ATTR_REMAUTH"); //$NON-NLS-1$
    }

    /**
     * Returns the localized authentication label, which becomes the CSAServer's name whatever
     * serverType was given.
     */
    String getServerType(){
        return CSAResourceBundle.getStringSafely("SERVER_TYPE_AUTHENTICATION"); //$NON-NLS-1$
    }

    @Override
    protected void handleResponse() {
        String genSecret = null;
        String radiusIP = null;
        String port = null;
        String state = null;
        String timeout = null;
        String serverName = getServerType();

        TL1Line line = null;
        TL1Token data = null;

        // Later lines replace earlier values for the same key; a response with no lines still
        // yields a server whose settings are all null.
        while (parsedReplies.hasMoreElements()) {
            line = parsedReplies.nextElement();
            while (line.hasMoreNameItems()) {
                data = line.getNextNameItem();
                // Unknown keys map to -1 and fall through to the default case.
                switch(mapServerData(data.key)){
                case GENSECRET: genSecret = data.value; break;
                case RADIUS: radiusIP = data.value; break;
                case PORT: port = data.value; break;
                case TO: timeout = data.value; break;
                case STATE: state = data.value; break;
                default:
                }
                data=null;
            }
            line = null;
        }

        // One server is added per response, and no completion event is fired here.
        getCsaModel().addCSAServer(
                new CSAServer(
                        genSecret,
                        serverType,
                        radiusIP,
                        port,
                        timeout,
                        state,
                        serverName));

    }
    protected void fireError(String error) {
        getCsaModel().fireRetrievalError(new ModelError(
                getErrorLogString(), error, null, getOperationId()));
    }

    /**
     * Returns -1 for unknown keys, so they reach the default case.
     */
    private int mapServerData(String value){
        // Comparisons are exact and case-sensitive, so a key written as Port gives -1 and is
        // ignored.
        if("GENSECRET".equals(value))return GENSECRET;
        if("RADIUS".equals(value))return RADIUS;
        if("PORT".equals(value))return PORT;
        if("TO".equals(value))return TO;
        if("STATE".equals(value))return STATE;
        return -1;
    }

}
