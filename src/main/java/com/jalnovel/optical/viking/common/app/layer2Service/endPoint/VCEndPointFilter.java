package com.jalnovel.optical.viking.common.app.layer2Service.endPoint;

import java.util.Objects;

/**
 * Which of the virtual circuit end points to retrieve: those of a shelf, slot and port ("ALL" for every one).
 */
public class VCEndPointFilter {

    private final String shelf;

    private final String slot;

    private final String port;

    /**
     * Any part may be null; equals and hashCode accept null.
     */
    public VCEndPointFilter(String shelf, String slot, String port) {
        this.shelf = shelf;
        this.slot = slot;
        this.port = port;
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

    /** Filters of the same values ask for the same entities. */
    @Override
    public boolean equals(Object o) {
        // Also false for null and for other filter types, so a TunnelEndPointFilter of the same
        // values never equals this one.
        if (!(o instanceof VCEndPointFilter)) {
            return false;
        }
        VCEndPointFilter other = (VCEndPointFilter) o;
        return Objects.equals(shelf, other.shelf) && Objects.equals(slot, other.slot) && Objects.equals(port, other.port);
    }

    @Override
    public int hashCode() {
        // Must use the same fields as equals, or equal filters would hash apart.
        return Objects.hash(shelf, slot, port);
    }
}
