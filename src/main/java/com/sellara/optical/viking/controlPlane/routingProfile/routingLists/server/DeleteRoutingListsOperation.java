/*
 * Sends DLT-DTL-SET for the given AID on the given session.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Deletes one routing list (DLT-DTL-SET).
 */
public class DeleteRoutingListsOperation extends BasicTL1Operation {

    public DeleteRoutingListsOperation(RoutingListsModel model, Session session, RoutingListsData data, String aid) {
        super(session, model);
        setCommand("DLT-DTL-SET");
        // The AID is the aid argument; the data argument is not read.
        setAID(aid);
    }
}
