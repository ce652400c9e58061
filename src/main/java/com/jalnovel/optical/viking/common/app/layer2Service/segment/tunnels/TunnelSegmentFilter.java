package com.jalnovel.optical.viking.common.app.layer2Service.segment.tunnels;

/**
 * Which tunnel segments to retrieve: those of a tunnel end point.
 */
public class TunnelSegmentFilter {

    private final String endPointAid;

    public TunnelSegmentFilter(String endPointAid) {
        this.endPointAid = endPointAid;
    }

    public String getEndPointAid() {
        return endPointAid;
    }
}
