package com.sellara.optical.viking.client.app.comms_setting.ospf_neighbors;

import com.jalnovel.optical.viking.common.tl1param.PARAM_LLSDCC_CARRIER;

/**
 * Data class to hold OSPF Neighbor info
 * 
 */
public class OSPFNeighborsData {
    /**
     * Access identifier
     */
    private String aid;

    /**
     * Neighbor IP address
     */
    private String neighborIP;

    /**
     * Neighbor router ID
     */
    private String neighborRouterID;

    /**
     * Carrier
     */
    private PARAM_LLSDCC_CARRIER carrier;

    /**
     * Adjacency state
     */
    private PARAM_OSPFNeighbors_ADJSTATE adjacencyState;

    /**
     * Constructor
     * 
     * @param aid
     * @param adjacencyState
     * @param carrier
     * @param neighborIP
     * @param neighborRouterID
     */
    public OSPFNeighborsData(String aid, PARAM_OSPFNeighbors_ADJSTATE adjacencyState, PARAM_LLSDCC_CARRIER carrier, String neighborIP,
            String neighborRouterID) {
        // Every argument is stored as given, with no null checks, so any field can be null; the
        // table model shows a null field as "-".
        this.aid = aid;
        this.neighborIP = neighborIP;
        this.neighborRouterID = neighborRouterID;
        this.carrier = carrier;
        this.adjacencyState = adjacencyState;
    }

    public String getAid() {
        return aid;
    }

    /**
     * The name differs from the field name. The value is null when the device's ADJSTATE text
     * matched no known state.
     */
    public PARAM_OSPFNeighbors_ADJSTATE getAdjState() {
        return adjacencyState;

    }

    public String getNeighborIP() {
        return neighborIP;
    }

    /**
     * Null when the device sent no carrier value, or one that PARAM_LLSDCC_CARRIER does not
     * recognise.
     */
    public PARAM_LLSDCC_CARRIER getCarrier() {
        return carrier;
    }

    public String getNeighborRouterID() {
        return neighborRouterID;
    }

}
