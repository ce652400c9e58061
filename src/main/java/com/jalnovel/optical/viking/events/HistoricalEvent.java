package com.jalnovel.optical.viking.events;

import com.jalnovel.optical.viking.alarms.active.VikingAlarm;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * An event retrieved from the history of autonomous outputs of a network element (RTRV-AO),
 * keyed by its place in the retrieval rather than by its content, so that repeated events are
 * all kept.
 * <p>
 * A line that starts with an ATAGSEQ block has that block dropped before the rest is read as
 * {@link VikingAlarm} reads a report line.
 */
public abstract class HistoricalEvent extends VikingAlarm {

    private final String historyKey;

    /**
     * @param session the session of the network element
     * @param line the line of the retrieval
     * @param key the number of the event in the retrieval
     */
    protected HistoricalEvent(Session session, TL1Line line, int key) {
        // The ATAGSEQ block is removed before VikingAlarm reads the line.
        super(session, withoutAtag(line), true);
        // Keys made from the place in the retrieval differ, so the event list does not let one
        // repeated event replace another.
        this.historyKey = Integer.toString(key);
    }

    /**
     * @return the line without its leading ATAGSEQ block, or the line itself when it has none
     */
    static TL1Line withoutAtag(TL1Line line) {
        // With fewer than two blocks, nothing follows a block that could be dropped.
        if (line == null || line.getBlockCount() < 2) {
            return line;
        }
        String first = line.getBlock(0);
        // The match ignores case and looks for ATAGSEQ anywhere in the first block.
        if (first == null || !first.toUpperCase().contains("ATAGSEQ")) {
            return line;
        }
        String data = line.getLineData();
        int colon = data.indexOf(':');
        // Everything after the first colon of the line data becomes the new line.
        return colon < 0 ? line : new TL1Line(data.substring(colon + 1));
    }

    /**
     * An event read from an autonomous report rather than from the history; it keeps the key
     * {@link VikingAlarm} gives it.
     */
    protected HistoricalEvent(Session session, TL1Line line) {
        super(session, withoutAtag(line), true);
        this.historyKey = null;
    }

    /** @return the number of the event in the retrieval, as text */
    @Override
    public String getKey() {
        // A null history key marks an event from an autonomous report.
        return historyKey == null ? super.getKey() : historyKey;
    }
}
