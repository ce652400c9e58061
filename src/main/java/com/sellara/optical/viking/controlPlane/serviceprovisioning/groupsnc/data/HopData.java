package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data;

/**
 * One hop of a group SNC route: the OSRP node and the OSRP link leaving it.
 */
public class HopData {

    private final String nodeName;
    private final int linkId;

    public HopData(String nodeName, int linkId) {
        this.nodeName = nodeName;
        this.linkId = linkId;
    }

    public String getNodeName() {
        return nodeName;
    }

    /**
     * The id is stored as an int and returned as decimal text, e.g. 7 gives "7".
     */
    public String getLinkId() {
        return String.valueOf(linkId);
    }
}
