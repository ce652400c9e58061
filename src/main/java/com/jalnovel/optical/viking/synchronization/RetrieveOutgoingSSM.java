package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * Retrieves the outgoing SSM of a timing source with RTRV-SYNCSTOUT: each reply line is
 * "AID:QUALITY:SSMTRANSMIT=...".
 */
public class RetrieveOutgoingSSM extends SyncCommand {

    public RetrieveOutgoingSSM(Session owner, SyncModel syncModel, String aid) {
        super(owner, "RTRV-SYNCSTOUT", 9, syncModel);
        setAID(aid);
    }

    @Override
    protected void handleResponse() {
        while (parsedReplies.hasMoreElements()) {
            TL1Line line = parsedReplies.nextElement();
            // Each reply line is passed on as it is, with item 0 as the AID, item 1 as the quality
            // and SSMTRANSMIT taken by name.
            syncModel.handleOutgoingSSM(line.getItem(0, 0), line.getItem(1, 0), line.getNamedItemValue("SSMTRANSMIT"));
        }
    }
}
