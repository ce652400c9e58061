package com.jalnovel.optical.viking.privateIP;

import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingResourceAdapter;
import com.jalnovel.optical.viking.tl1gateway.Subnet;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
* RetrieveTIDMAP extends InputCommand class to send the TIDMAP TL1 command   
* RetrieveTIDMAP constructor accepts privateIpModel instance, aid and session instance  
*
*/

public class RetrieveTIDMAP extends InputCommand {

    private PrivateIPModel privateIpModel = null;
    private TIDMAPData tidmapData = null;
    private Product tl1Product = null;
    private static final String SID = "SID";
    private static final String INETADDR = "INETADDR";

    public RetrieveTIDMAP(PrivateIPModel model, String aid, Session mySession) {
        super("RTRV-TIDMAP", mySession);
        privateIpModel = model;
        // Any session that is not a Viking is cast to Subnet, so another type throws
        // ClassCastException.
        if (mySession instanceof Viking) {
            tl1Product = (Viking) mySession;
        } else {
            tl1Product = (Subnet) mySession;
        }
        if (aid != null) {
            setAID(aid);
        }
    }

    @Override
    protected void flowControlled() {
        String sessionMsg = session.handleFlowControl();
        handleError(sessionMsg);
    }

    @Override
    protected void handleTimeOut() {
        session.handleTimeout();
    }

    /**
     * This parse method iterates for the replies which contains SID , INETADDR  
     * to put it in to an object(tidmapData) of a tied Model.Once it is parsed completely,
     * it calls next executable command. 
     */
    @Override
    public void parse() {
        while (parsedReplies.hasMoreElements()) {
            TL1Line data = parsedReplies.nextElement();
            if (data != null) {
                // SID becomes the key, so a row with a repeated SID overwrites the earlier
                // mapping.
                tidmapData = new TIDMAPData(data.getNamedItemValue(SID),
                        data.getNamedItemValue(INETADDR));
                if (null != privateIpModel) {
                    privateIpModel.addTIDMAPData(tidmapData);
                }
            }
        }
        // Unlike the loop, this is not null-guarded. It runs after every reply row is stored, so
        // lookups made after handlePrivateIPCommands see complete data.
        privateIpModel.handleSuccess();
        // Uses the model's own session, not the possibly parent session this command was sent on.
        ShelfModel shelfModel = ((ShelfModel) ((Viking) privateIpModel
                .getSession()).getShelfModel());
        shelfModel.handlePrivateIPCommands();
    }

    /**
    * Releases the references held by this command. Currently not called.
    */
    @SuppressWarnings("unused")
    private void cleanup() {
        tidmapData = null;
        privateIpModel = null;
    }

    @Override
    public void handleError(String code) {
        String errBuf = null;
        String sessionMsg = session.handleError(code);
        errBuf = sessionMsg + VikingResourceAdapter.resources
                .getStringSafely("Error.RetrieveTIDMAP");
        if (null != privateIpModel) {
            // True so the command chain continues even when the TIDMAP retrieval fails.
            privateIpModel.handleError(errBuf, true);
        }
    }
}
