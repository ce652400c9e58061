/*
 * Handles a switch of the session's TID by casting the session to Viking, clearing its alarms
 * model and its share-model entry for the session id, then handing the new TID to the gateway and,
 * last, to the product as a new VikingTID.
 */
package com.jalnovel.optical.viking;

import com.jalnovel.optical.viking.alarms.consolidated.ShareConsolidatedModel;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1HandleTIDChange;

public class HandleTIDChange extends TL1HandleTIDChange {

    private Viking theProduct;
    private String tid;
    private VikingGateway gateWay;

    public HandleTIDChange() {
        super();
        // Passes this instance to the inherited setHandleTIDchange as soon as it is built.
        setHandleTIDchange(this);
    }

    public void handleTIDchange(Session asession, String newTID) {
        tid = newTID;
        theProduct = (Viking)asession;
        gateWay = (VikingGateway)theProduct.getGatewayI();
        // We are switching, so wipe out the old model values
        theProduct.resetAlarmsModel();
        // Remove this TID from the share model
        ((ShareConsolidatedModel)theProduct.getAlarmCountsModel()).removeNEsFromShareModel(asession.getId());
        gateWay.setID(newTID);
        theProduct.setProductId(new VikingTID(tid, theProduct));
    }

}
