/*
 * Retrieves the settings of one remote accounting server on the selected shelf, sending the given
 * server type as the first positional parameter. handleResponse walks every named item of every
 * reply line and uses mapServerData to route each key into a local variable. It then adds a single
 * CSAServer, built from the collected values, to the model. Errors are reported as retrieval
 * errors.
 */
package com.jalnovel.optical.viking.centralizedsecurityadmin;

import com.jalnovel.tnui.product.ModelError;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

/**
 * Class defining the command RTRV-ATTR-REMACCT (RTRV-SERVER),
 * used to read the remote accounting settings.
 *
 *
 */
class RtrvAttrRemacct extends CSACommands implements CSAResourceAdapter {

    /**
     * Case labels that mapServerData returns for the reply keys.
     */
    private static final int GENSECRET = 0;
    private static final int RADIUS = 1;
    private static final int PORT = 2;
    private static final int TO = 3;
    private static final int STATE = 4;

    /**
     * Type given to the constructor; it is sent in the command and stored in the resulting
     * CSAServer.
     */
    private String serverType = null;

    /**
     * Class constructor
     *
     * @param secMan
     * @param type
     */
    RtrvAttrRemacct(final CSAModel secMan, final String type) {
        super("RTRV-ATTR-REMACCT", secMan.getSession(), secMan, "RTRV-SERVER"); //$NON-NLS-1$
        setAID(secMan.getSelectedShelf().getAID());
        serverType=type;
        setParameter(5, 0, serverType);
    }

    @Override
    protected String getErrorLogString() {
        return CSAResourceBundle.getStringSafely("ERROR_RTRV_ATTR_REMACCT"); //$NON-NLS-1$
    }

    /**
     * Returns the localized accounting label, which becomes the CSAServer's name whatever
     * serverType holds.
     */
    String getServerType(){
        return CSAResourceBundle.getStringSafely("SERVER_TYPE_ACCOUNTING"); //$NON-NLS-1$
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

        // Later lines and repeated keys overwrite earlier values; a key that never appears leaves
        // its variable null.
        while (parsedReplies.hasMoreElements()) {
            line = parsedReplies.nextElement();
            while (line.hasMoreNameItems()) {
                data = line.getNextNameItem();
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

        // Exactly one server is added per response, with the literal '-' as its GENSECRET. If no
        // reply lines arrived, every field except the type, the name and that '-' is null.
        getCsaModel().addCSAServer(
                new CSAServer(
                        "-", //$NON-NLS-1$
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
     * Turns a reply key into one of the constants above by exact, case-sensitive comparison; for
     * example, key TO gives 3, which sets timeout.
     */
    private int mapServerData(String value){
        if("GENSECRET".equals(value))return GENSECRET;
        if("RADIUS".equals(value))return RADIUS;
        if("PORT".equals(value))return PORT;
        if("TO".equals(value))return TO;
        if("STATE".equals(value))return STATE;
        return 0;
    }

}
