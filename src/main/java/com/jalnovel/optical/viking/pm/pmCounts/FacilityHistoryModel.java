package com.jalnovel.optical.viking.pm.pmCounts;

import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The counts of the monitored facility, by bin, as the last complete RTRV-PM reply gave them.
 * A reply line is {@code AID:MONTYPE,MONVAL,VLDTY,LOCN,DIRN,TMPER,MONDAT,MONTM,INDEX}; index 0 is
 * the current bin of its period, index 1 the previous one.
 */
public class FacilityHistoryModel {

    /** The bins, in the order of the table columns. */
    static final String[] BINS = { "15-MIN/0", "15-MIN/1", "1-DAY/0", "1-DAY/1", "1-UNT/0" };

    /** The counts of one monitor type at one location and direction. */
    static class Counts {
        final String monType;
        final String location;
        final String direction;
        final String[] values = new String[BINS.length];

        Counts(String monType, String location, String direction) {
            this.monType = monType;
            this.location = location;
            this.direction = direction;
        }
    }

    private Map<String, Counts> counts = new LinkedHashMap<String, Counts>();

    private Map<String, Counts> incoming = new LinkedHashMap<String, Counts>();

    public FacilityHistoryModel(FacilityPMModel pmModel) {
    }

    /** Reads one reply line into the counts being gathered. */
    synchronized void add(TL1Line line) {
        String monType = line.getItem(1, 0);
        String period = line.getItem(1, 5);
        String index = line.getItem(1, 8);
        // A line without an index counts as index 0. Period and index must name one of BINS:
        // "1-DAY" and "1" give "1-DAY/1", bin 3.
        int bin = indexOf(period + "/" + (index == null || index.isEmpty() ? "0" : index));
        // Lines without a monitor type, or with a bin the table has no column for, are dropped.
        if (monType == null || monType.isEmpty() || bin < 0) {
            return;
        }
        String location = line.getItem(1, 3);
        String direction = line.getItem(1, 4);
        // One row per monitor type, location and direction. The linked map keeps rows in the order
        // of their first reply line.
        String key = monType + "," + location + "," + direction;
        Counts c = incoming.get(key);
        if (c == null) {
            c = new Counts(monType, location, direction);
            incoming.put(key, c);
        }
        // A later line with the same key and bin overwrites the value.
        c.values[bin] = line.getItem(1, 1);
    }

    /** The reply is complete: its counts become the current ones. */
    synchronized void replyComplete() {
        // Swapping whole maps keeps a half-gathered reply out of getCounts. Until a reply is
        // complete, the table keeps showing the previous one.
        counts = incoming;
        incoming = new LinkedHashMap<String, Counts>();
    }

    synchronized void clear() {
        counts = new LinkedHashMap<String, Counts>();
        incoming = new LinkedHashMap<String, Counts>();
    }

    synchronized List<Counts> getCounts() {
        // A copy, so the table can hold its rows while the next reply is gathered into new Counts
        // objects.
        return new ArrayList<Counts>(counts.values());
    }

    private static int indexOf(String bin) {
        for (int i = 0; i < BINS.length; i++) {
            if (BINS[i].equals(bin)) {
                return i;
            }
        }
        return -1;
    }
}
