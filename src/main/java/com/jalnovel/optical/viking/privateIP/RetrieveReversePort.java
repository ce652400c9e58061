package com.jalnovel.optical.viking.privateIP;

import com.jalnovel.optical.viking.VikingResourceAdapter;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 *RetrieveReversePort extends InputCommand class to send the
 * Retrieve IPNAT Reverse Port TL1 command   
 *RetrieveReversePort constructor accepts privateIpModel instance, aid and session instance  
 *
 */

public class RetrieveReversePort extends InputCommand {

    private PrivateIPModel privateIpModel = null;
    private ReverseNATData reverseNATData = null;
    private static final String HTTP_PORT_VALUE = "80";
    private static final String HTTPS_PORT_VALUE = "443";
    private static final String RNEPORT = "RNEPORT";
    private static final String RNEIP = "RNEIP";
    private static final String DCNPORT = "DCNPORT";

    public RetrieveReversePort(PrivateIPModel model, String aid,
            Session mySession) {
        // The AID is optional; without it the command goes out with no AID set.
        super("RTRV-RP-IPNAT", mySession);
        privateIpModel = model;

        if (aid != null) {
            setAID(aid);
        }
    }

    @Override
    protected void flowControlled() {
        String sessionMsg = session.handleFlowControl();
        // A flow-control event is treated as an error, so the model logs it.
        handleError(sessionMsg);
    }

    @Override
    protected void handleTimeOut() {
        session.handleTimeout();
    }

    /**
     * This parse method iterates for the replies which contains RNEPORT , RNEIP and DCNPORT
     * and checks for its matching Http or Https port values to put it in to an object 
     * of a tied Model.
     */
    @Override
    public void parse() {
        // Rows with any other RNEPORT are ignored; the match ignores case.
        while (parsedReplies.hasMoreElements()) {
            TL1Line data = parsedReplies.nextElement();
            String httpPortVal = null;
            if (data != null) {
                httpPortVal = data.getNamedItemValue(RNEPORT);
                // Only rows for the well-known HTTP port 80 go to the HTTP map.
                if (HTTP_PORT_VALUE.equalsIgnoreCase(httpPortVal)) {
                    reverseNATData = new ReverseNATData(
                            data.getNamedItemValue(RNEIP),
                            data.getNamedItemValue(DCNPORT));
                    if (null != privateIpModel) {
                        privateIpModel.addHTTPPortData(reverseNATData);
                    }
                }
                // Only rows for the well-known HTTPS port 443 go to the HTTPS map.
                if (HTTPS_PORT_VALUE.equalsIgnoreCase(httpPortVal)) {
                    reverseNATData = new ReverseNATData(
                            data.getNamedItemValue(RNEIP),
                            data.getNamedItemValue(DCNPORT));
                    if (null != privateIpModel) {
                        privateIpModel.addHTTPSPortData(reverseNATData);
                    }
                }
            }
        }

    }

    /**
     * Releases the references held by this command. Currently not called.
     */
    @SuppressWarnings("unused")
    private void cleanup() {
        reverseNATData = null;
        privateIpModel = null;
    }

    @Override
    public void handleError(String code) {
        String errBuf = null;
        String sessionMsg = session.handleError(code);
        errBuf = sessionMsg + VikingResourceAdapter.resources
                .getStringSafely("Error.RetrieveReversePortNAT");
        if (null != privateIpModel) {
            // False here, so the chain does not advance; RetrieveTIDMAP, sent after this, drives
            // the next step.
            privateIpModel.handleError(errBuf, false);
        }
    }
}
