package com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server;

/**
 * Edits a routing list (ED-DTL-SET): its label, working route and protection routes.
 */
public class EditRoutingListsOperation extends AddRoutingListsOperation {

    public EditRoutingListsOperation(RoutingListsModel model, RoutingListsData data, int shelfId) {
        // Same AID rule and parameters as the add: label, working route and protection routes,
        // under ED-DTL-SET.
        super(model, data, shelfId, "ED-DTL-SET");
    }
}
