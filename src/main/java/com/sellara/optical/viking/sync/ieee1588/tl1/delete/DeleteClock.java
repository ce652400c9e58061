/*
 * Sends DLT-CLK for one clock AID through the shared sync command base and returns no parsed data.
 */
package com.sellara.optical.viking.sync.ieee1588.tl1.delete;

import com.sellara.optical.viking.sync.tl1.SyncCommand;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.Response;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * DLT-CLK: deletes a clock.
 */
public class DeleteClock extends SyncCommand<Response> {

    public DeleteClock(Session session, String aid) {
        super(COMMAND_DLT_CLK, session, aid);
    }

    /**
     * A delete reply carries no data, so each line yields the command's own response unchanged.
     */
    @Override
    protected Response parseLine(TL1Line line) {
        return response;
    }
}
