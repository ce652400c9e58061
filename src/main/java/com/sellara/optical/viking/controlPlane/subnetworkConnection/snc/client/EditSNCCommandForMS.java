/*
 * Builds an ED-SNC command addressed to the given SNC's AID, with RTEOPR set to MANSWITCH.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.fsm.FSMCommand;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Response;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * Sends ED-SNC with RTEOPR=MANSWITCH to request a manual switch of one SNC.
 */
public class EditSNCCommandForMS extends FSMCommand<Response> {

    public EditSNCCommandForMS(Session session, SNCData snc) {
        super("ED-SNC", session, snc.getAid());
        setParameter(6, "RTEOPR", "MANSWITCH");
    }

    /**
     * Each reply line leaves the inherited response as it is, and nothing from the line is read.
     */
    @Override
    protected Response parseLine(TL1Line line) {
        return response;
    }
}
