package com.jalnovel.optical.viking.common.app.layer2Service.segment.tunnels;

import java.util.Objects;

/**
 * Which tunnel segments to retrieve: those of a tunnel end point.
 */
public class TunnelSegmentFilter {

    private final String endPointAid;

    /**
     * The AID may be null; equals and hashCode accept it.
     */
    public TunnelSegmentFilter(String endPointAid) {
        this.endPointAid = endPointAid;
    }

    public String getEndPointAid() {
        return endPointAid;
    }

    /** Filters of the same values ask for the same entities. */
    @Override
    public boolean equals(Object o) {
        // Also false for null and for other types.
        if (!(o instanceof TunnelSegmentFilter)) {
            return false;
        }
        TunnelSegmentFilter other = (TunnelSegmentFilter) o;
        return Objects.equals(endPointAid, other.endPointAid);
    }

    @Override
    public int hashCode() {
        // Must use the same field as equals, or equal filters would hash apart.
        return Objects.hash(endPointAid);
    }
}
