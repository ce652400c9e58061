/*
 * Retrieves every routing list of one shelf. When the command completes, it merges the parsed
 * lists into the model.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.tnui.protocol.Session;

/**
 * Retrieves every routing list of one shelf and merges them into the model.
 */
public class RefreshRoutingListsOperation extends RetrieveRoutingListsOperation {

    public RefreshRoutingListsOperation(Session session, RoutingListsModel model, int shelfId, CommandListenerI listener) {
        super(session, model);
        // Builds an AID such as "DTLSET-3-All" for shelf 3, which asks for all lists on that
        // shelf.
        setAID("DTLSET-" + shelfId + "-All");
        add(listener);
    }

    @Override
    protected void commandCompleted() {
        ((RoutingListsModel) model).addRoutingListsData(getRoutingListsData());
        super.commandCompleted();
    }
}
