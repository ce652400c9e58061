/*
 * Issues a TL1 delete for a route by AID: DLT-DTL from the two-argument constructor, DLT-CASCDTL
 * from the three-argument one. Replies need no parsing.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.server;

import com.sellara.optical.viking.controlPlane.fsm.FSMCommand;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Response;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

public class DeleteRouteCommand extends FSMCommand<Response> {

    public DeleteRouteCommand(Session session, String aid) {
        super("DLT-DTL", session, aid);
    }

    /**
     * Only the presence of the boolean selects this constructor; its value is not read, so false
     * also sends DLT-CASCDTL.
     */
    public DeleteRouteCommand(Session session, String aid, boolean iscassDTL) {
        super("DLT-CASCDTL", session, aid);
    }

    @Override
    protected Response parseLine(TL1Line line) {
        // no parsing needed to be done
        return response;
    }
}
