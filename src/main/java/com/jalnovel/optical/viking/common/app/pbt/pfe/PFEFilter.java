package com.jalnovel.optical.viking.common.app.pbt.pfe;

import com.jalnovel.optical.viking.util.Constant;

import java.util.Objects;

/**
 * Which provider forwarding entries to retrieve: those of a shelf, slot and port ("ALL" for
 * every one), or those of a virtual circuit segment.
 */
public class PFEFilter {

    private final String shelf;

    private final String slot;

    private final String port;

    private final Constant segment;

    public PFEFilter(String shelf, String slot, String port) {
        this.shelf = shelf;
        this.slot = slot;
        this.port = port;
        this.segment = null;
    }

    /**
     * A segment filter has null shelf, slot and port, and a port filter has a null segment. So the
     * two kinds never compare equal unless every value is null.
     */
    public PFEFilter(Constant segment) {
        this.shelf = null;
        this.slot = null;
        this.port = null;
        this.segment = segment;
    }

    public String getShelf() {
        return shelf;
    }

    public String getSlot() {
        return slot;
    }

    public String getPort() {
        return port;
    }

    /** @return the segment whose entries are wanted, or null */
    public Constant getSegment() {
        return segment;
    }

    /** Filters of the same values ask for the same entities. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PFEFilter)) {
            return false;
        }
        PFEFilter other = (PFEFilter) o;
        // All four fields are compared, so the two kinds of filter stay apart.
        return Objects.equals(shelf, other.shelf) && Objects.equals(slot, other.slot) && Objects.equals(port, other.port) && Objects.equals(segment, other.segment);
    }

    @Override
    public int hashCode() {
        // Must use the same fields as equals, or equal filters would hash apart.
        return Objects.hash(shelf, slot, port, segment);
    }
}
