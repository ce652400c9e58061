package com.jalnovel.optical.viking.events;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * An environmental alarm raised or cleared, as retrieved from the history of autonomous outputs (RTRV-AO).
 */
public class HistoricalEnvAlarm extends HistoricalEvent {

    /**
     * @param session the session of the network element
     * @param line the line of the retrieval
     * @param key the number of the event in the retrieval
     */
    public HistoricalEnvAlarm(Session session, TL1Line line, int key) {
        // Keyed by place in the retrieval, so repeated environmental alarms are all kept.
        super(session, line, key);
    }

    /**
     * An environmental alarm read from an autonomous report.
     */
    public HistoricalEnvAlarm(Session session, TL1Line line) {
        // Has no history key, so getKey gives the key from VikingAlarm; an ATAGSEQ block is
        // dropped here too.
        super(session, line);
    }
}
