package com.jalnovel.optical.viking.common.app.layer2Service.endPoint.tunnels;

import java.util.Objects;

/**
 * Which of the tunnel end points to retrieve: those of a shelf, slot and port ("ALL" for every one).
 */
public class TunnelEndPointFilter {

    private final String shelf;

    private final String slot;

    private final String port;

    /**
     * Any part may be null; equals and hashCode accept null.
     */
    public TunnelEndPointFilter(String shelf, String slot, String port) {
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
        // Also false for null and for other filter types, so a VCEndPointFilter of the same values
        // never equals this one.
        if (!(o instanceof TunnelEndPointFilter)) {
            return false;
        }
        TunnelEndPointFilter other = (TunnelEndPointFilter) o;
        return Objects.equals(shelf, other.shelf) && Objects.equals(slot, other.slot) && Objects.equals(port, other.port);
    }

    @Override
    public int hashCode() {
        // Must use the same fields as equals, or equal filters would hash apart.
        return Objects.hash(shelf, slot, port);
    }
}
