/*
 * Holds the shelf and point numbers of a virtual connection point AID as an immutable pair, and
 * converts between them and the "VCP-shelf-id" text.
 */
package com.sellara.optical.viking.connections.vcp.common;

/**
 * The AID of a virtual connection point, VCP-shelf-id.
 */
public class VCPAIDData {

    private final int shelfNumber;
    private final int vcpID;

    public VCPAIDData(int shelfNumber, int vcpID) {
        this.shelfNumber = shelfNumber;
        this.vcpID = vcpID;
    }

    /**
     * Parses an AID such as VCP-2-5.
     */
    public static VCPAIDData parse(String aid) {
        // Takes the second and third dash parts as numbers, so "VCP-2-5" gives shelf 2 and id 5;
        // fewer parts, or parts that are not numbers, throw.
        String[] parts = aid.split("-");
        return new VCPAIDData(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    public int getShelfNumber() {
        return shelfNumber;
    }

    public int getVcpID() {
        return vcpID;
    }

    @Override
    public String toString() {
        // Produces the same form that parse reads back.
        return "VCP-" + shelfNumber + "-" + vcpID;
    }
}
