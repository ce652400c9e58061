/*
 * Builds a TL1 DLT-CRSNC command aimed at the given group AID, with no parameters beyond the AID.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.crsnc.server;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;

/**
 * Deletes a co-routed SNC group (DLT-CRSNC).
 */
public class DeleteCoroutedSNCOperation extends BasicTL1Operation {

    public DeleteCoroutedSNCOperation(Session session, String aid) {
        super(session);
        setCommand("DLT-CRSNC");
        setAID(aid);
    }
}
