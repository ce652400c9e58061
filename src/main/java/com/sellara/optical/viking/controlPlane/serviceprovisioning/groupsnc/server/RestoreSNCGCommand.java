/*
 * Builds the RST-SNCG command for one AID on the shared group SNC command base.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Response;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * RST-SNCG: puts one group SNC back in service.
 */
public class RestoreSNCGCommand extends SNCGCommand<Response> {

    public RestoreSNCGCommand(Session session, String aid) {
        super("RST-SNCG", session, aid);
    }

    @Override
    protected Response parseLine(TL1Line line) {
        // Reads nothing from the line; each reply line yields the command's response object.
        return response;
    }
}
