/*
 * Retrieves the per-interface authentication modes of the selected shelf and copies them into the
 * shared model. The constructor targets the shelf's AID through the model's session. Once replies
 * are parsed, handleResponse writes the CLI, GRPC, FTP, REST, TL1 and NETCONF values into the
 * model.
 */
package com.jalnovel.optical.viking.authenticationmode.model;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

public class AMRtrvAuthMode extends AuthenticationCommand 
                              implements AuthenticationModeResourceAdapter {
    
    public AMRtrvAuthMode(String cmd, Session mySession,
                                     AuthModeModel model, String action) {

        super("RTRV-AUTH-MODE", model.getSession(), model,"RTRV-AUTH-MODE");
        
        setAID(model.getSelectedShelf().getAID());

    }

    /**
     * Each parsed reply line overwrites all six model fields, so when there are several lines the
     * values of the last one remain.
     */
    protected void handleResponse() {
        String grpcMode=null, cliMode=null,ftpMode = null,restMode=null;
        String tl1Mode=null,netconfMode=null;
        
        while (parsedReplies.hasMoreElements()) {
            TL1Line line = parsedReplies.nextElement();
            cliMode = line.getNamedItemValue("CLI");
            getauthModeModel().setCliAuthMode(cliMode);
            grpcMode = line.getNamedItemValue("GRPC");
            getauthModeModel().setGrpcAuthMode(grpcMode);
            ftpMode = line.getNamedItemValue("FTP");
            getauthModeModel().setFtpAuthMode(ftpMode);
            restMode = line.getNamedItemValue("REST");
            getauthModeModel().setRestAuthMode(restMode);
            tl1Mode = line.getNamedItemValue("TL1");
            getauthModeModel().setTL1AuthMode(tl1Mode);
            netconfMode = line.getNamedItemValue("NETCONF");
            getauthModeModel().setNetConfAuthMode(netconfMode);
            
        }       
     }

    /**
     * Text logged when this retrieval fails.
     */
    protected String getErrorLogString() {
        return AMResourceBundle.getStringSafely("ERROR_RTRV_AUTH_MODE");
    }

}
