/*
 * Builds the RMV-SNCG command for one AID on the shared group SNC command base.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Response;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * RMV-SNCG: takes one group SNC out of service.
 */
public class RemoveSNCGCommand extends SNCGCommand<Response> {

    public RemoveSNCGCommand(Session session, String aid) {
        super("RMV-SNCG", session, aid);
    }

    @Override
    protected Response parseLine(TL1Line line) {
        // Reads nothing from the line; each reply line yields the command's response object.
        return response;
    }
}
