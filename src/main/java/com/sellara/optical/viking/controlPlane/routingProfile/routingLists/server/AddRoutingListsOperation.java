/*
 * Sends the TL1 command that creates a routing list. The AID comes from the data when the data has
 * one. Otherwise it is built from the shelf and the entered id. The label, working route and
 * protection routes go in as parameters.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;

/**
 * Creates a routing list (ENT-DTL-SET) with its label, working route and protection routes.
 */
public class AddRoutingListsOperation extends BasicTL1Operation {

    public AddRoutingListsOperation(RoutingListsModel model, RoutingListsData data, int shelfId) {
        this(model, data, shelfId, "ENT-DTL-SET");
    }

    /**
     * Takes the TL1 command as an argument, so that a subclass can send ED-DTL-SET with the same
     * AID and parameters.
     */
    AddRoutingListsOperation(RoutingListsModel model, RoutingListsData data, int shelfId, String command) {
        super(model.getSession(), model);
        setCommand(command);
        String aid = data.getAid();
        // When the data has no non-empty AID, it is built from the shelf. For example, shelf 2 and
        // id "5" give "DTLSET-2-5".
        setAID(aid != null && aid.length() > 0 ? aid : "DTLSET-" + shelfId + "-" + data.getAddEditId());
        // The cast requires the model's session to be a Viking; any other session throws
        // ClassCastException.
        Viking viking = (Viking) model.getSession();
        // LABEL is only sent when a label is set, and it is converted by stringToTL1 first. WRKDTL
        // and PROTDTLS are always set, even when null.
        if (data.getAddEditLabel() != null) {
            setParameter("LABEL", viking.stringToTL1(data.getAddEditLabel()));
        }
        setParameter("WRKDTL", data.getAddEditWorkingRoute());
        setParameter("PROTDTLS", data.getAddEditProtectionRoute());
    }
}
