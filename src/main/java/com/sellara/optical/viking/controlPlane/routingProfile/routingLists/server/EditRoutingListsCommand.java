/*
 * Builds an ED-DTL-SET command that changes only the protection routes of the list named by the
 * AID.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server;

import com.sellara.optical.viking.controlPlane.fsm.FSMCommand;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Response;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * Sets the protection routes of a routing list (ED-DTL-SET).
 */
public class EditRoutingListsCommand extends FSMCommand<Response> {

    public EditRoutingListsCommand(Session session, String aid, String protectionRoute) {
        super("ED-DTL-SET", session, aid);
        // Puts PROTDTLS at parameter position 6 of the command.
        setParameter(6, "PROTDTLS", protectionRoute);
    }

    @Override
    protected Response parseLine(TL1Line line) {
        return response;
    }
}
