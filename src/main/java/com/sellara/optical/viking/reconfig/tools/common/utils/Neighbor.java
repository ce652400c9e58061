package com.sellara.optical.viking.reconfig.tools.common.utils;

import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;

import java.util.LinkedHashSet;

/**
 * The cursor of one walk along a DOC trail of the topology: the neighbor names of the previous,
 * current and next hop, the lines walked so far from the start line, whether an end point was
 * found or the walk came back to the start (a ring), and the site of the ring whose DOC is
 * enabled.
 */
public class Neighbor {

    private boolean isEndFound = false;
    private boolean isRing = false;

    public String prev = null;
    public String next = null;
    public String current = null;

    public TL1ResponseLine currentLine = null;
    public TL1ResponseLine nextLine = null;
    public TL1ResponseLine startLine = null;
    /** The site of the ring whose DOC state is not NA. */
    public TL1ResponseLine ringDocSite = null;

    /**
     * Insertion ordered, so the lines keep the order they were walked, each once.
     */
    private final LinkedHashSet<TL1ResponseLine> neighborList = new LinkedHashSet<TL1ResponseLine>();

    public Neighbor(TL1ResponseLine line) {
        // With no line the walk has no start line, current line or list entry.
        if (line == null) {
            return;
        }
        startLine = line;
        currentLine = line;
        neighborList.add(line);
    }

    /** The topology cannot carry a DOC trail: no end point. */
    public void invalidTopology() {
        isEndFound = false;
    }

    public void foundDocEndPoint(TL1ResponseLine line) {
        isEndFound = true;
        nextLine = line;
        neighborList.add(line);
    }

    /** Moves one hop: the line is the new current line and the neighbor its next one. */
    public void setNext(String neighbor, TL1ResponseLine line) {
        // Any move clears a found end point until foundDocEndPoint is called again.
        isEndFound = false;
        // The names shift one place: prev takes current, current takes next, next takes the new
        // neighbor.
        prev = current;
        current = next;
        next = neighbor;
        nextLine = line;
        currentLine = line;
        // Coming back to the start line marks a ring; the start line is not added a second time.
        if (isSameAsStartLine(line)) {
            isRing = true;
        } else {
            neighborList.add(line);
        }
        // A missing DOCSTATE also counts as not NA; on each hop the later such site replaces the
        // earlier one.
        if (!"NA".equals(line.getParm("DOCSTATE"))) {
            ringDocSite = line;
        }
    }

    private boolean isSameAsStartLine(TL1ResponseLine line) {
        // Two lines are the same site only when all five parameters match, two nulls counting as
        // equal.
        String[] keys = { "OSID", "SITE", "TID", "SHELF", "PATH" };
        for (String key : keys) {
            String start = startLine.getParm(key);
            if (start == null ? line.getParm(key) != null : !start.equals(line.getParm(key))) {
                return false;
            }
        }
        return true;
    }

    public void setIsEndFound(boolean isEndFound) {
        this.isEndFound = isEndFound;
    }

    public boolean isEndFound() {
        // An end point counts only when a next line is set.
        return nextLine != null && isEndFound;
    }

    public boolean isRing() {
        return isRing;
    }

    /** The lines from the start line to the end point. */
    public LinkedHashSet<TL1ResponseLine> getNeighborList() {
        return neighborList;
    }

    /** The lines of the ring, from the site whose DOC is enabled round to the one before it. */
    public LinkedHashSet<TL1ResponseLine> getRingNeighborList() {
        LinkedHashSet<TL1ResponseLine> ring = new LinkedHashSet<TL1ResponseLine>();
        // With no enabled site the ring is the walk as is.
        boolean started = ringDocSite == null;
        for (TL1ResponseLine line : neighborList) {
            started |= line == ringDocSite;
            if (started) {
                ring.add(line);
            }
        }
        // Adding the whole list after the lines from the enabled site on appends only the lines
        // before it, as the set ignores duplicates; for walk A, B, C with site B this gives B, C,
        // A.
        ring.addAll(neighborList);
        return ring;
    }
}
