package com.jalnovel.optical.viking.events;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * A threshold crossing alert, as retrieved from the history of autonomous outputs (RTRV-AO).
 */
public class ExpressTCAlert extends HistoricalEvent {

    /**
     * @param session the session of the network element
     * @param line the line of the retrieval
     * @param key the number of the event in the retrieval
     */
    public ExpressTCAlert(Session session, TL1Line line, int key) {
        // Keyed by place in the retrieval, so repeated threshold crossings are all kept; a leading
        // ATAGSEQ block is dropped.
        super(session, line, key);
    }
}
