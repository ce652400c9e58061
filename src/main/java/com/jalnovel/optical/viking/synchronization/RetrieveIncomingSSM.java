package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * Retrieves the incoming SSM of a timing source with RTRV-SYNCSTIN: each reply line is
 * "AID:QUALITY:DUSOVERRIDE=...".
 */
public class RetrieveIncomingSSM extends SyncCommand {

    public RetrieveIncomingSSM(Session owner, SyncModel syncModel, String aid) {
        super(owner, "RTRV-SYNCSTIN", 8, syncModel);
        setAID(aid);
    }

    @Override
    protected void handleResponse() {
        // Each reply line is passed on as it is, with item 0 as the AID, item 1 as the quality and
        // DUSOVERRIDE taken by name.
        while (parsedReplies.hasMoreElements()) {
            TL1Line line = parsedReplies.nextElement();
            syncModel.handleIncomingSSM(line.getItem(0, 0), line.getItem(1, 0), line.getNamedItemValue("DUSOVERRIDE"));
        }
    }
}
