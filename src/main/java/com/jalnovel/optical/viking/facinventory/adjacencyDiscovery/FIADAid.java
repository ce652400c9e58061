package com.jalnovel.optical.viking.facinventory.adjacencyDiscovery;

import java.util.Objects;

/**
 * The FIADAid class is used to identify units/ports in the context of
 * Facility Inventory and Adjacency Discover tabs.
 * 
 * equals and hashCode are overridden so instances can be used as keys.
 * 
 */
public class FIADAid {

    /**
     * Only slot, shelfNumber and subPort are primitives; type and port are references that
     * hashCode and equals read directly.
     */
    private int shelfNumber;
    private int slot;
    private String port;
    private String type;
    /**
     * -1 marks "no sub-port": the four-argument constructor leaves it, and toString, hashCode and
     * equals all treat it specially.
     */
    private int subPort = -1;

    public FIADAid(String type, int shelfNumber, int slot, String port) {
        this.type = type;
        this.shelfNumber = shelfNumber;
        this.slot = slot;
        this.port = port;
    }

    public FIADAid(String type, int shelfNumber, int slot, String port,
            int subPort) {
        this.type = type;
        this.shelfNumber = shelfNumber;
        this.slot = slot;
        this.port = port;
        this.subPort = subPort;
    }

    /**
     * @param shelfNumber the shelfNumber to set
     */
    public void setShelfNumber(int shelfNumber) {
        this.shelfNumber = shelfNumber;
    }

    /**
     * @return the shelfNumber
     */
    public int getShelfNumber() {
        return shelfNumber;
    }

    /**
     * @return the slot
     */
    public int getSlot() {
        return slot;
    }

    /**
     * @param slot
     *            the slot to set
     */
    public void setSlot(int slot) {
        this.slot = slot;
    }

    /**
     * @return the port
     */
    public String getPort() {
        return port;
    }

    /**
     * @param port
     *            the port to set
     */
    public void setPort(String port) {
        this.port = port;
    }

    /**
     * @return the subPort
     */
    public int getSubPort() {
        return subPort;
    }

    /**
     * @param subPort
     *            the subPort to set
     */
    public void setSubPort(int subPort) {
        this.subPort = subPort;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // With a sub-port the aid reads as type-shelf-slot-port-subPort, for example "X-1-3-5-2";
        // without one the last part is dropped, giving "X-1-3-5".
        if (subPort != -1)
            return type + "-" + shelfNumber + "-" + slot + "-" + port + "-"
                    + subPort;
        else
            return type + "-" + shelfNumber + "-" + slot + "-" + port;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + shelfNumber;
        // type and port are dereferenced here, so both must be non-null before the aid is hashed
        // or used as a key.
        result = prime * result + type.hashCode();
        result = prime * result + slot;
        result = prime * result + port.hashCode();
        // A sub-port of -1 adds nothing, so aids with and without a sub-port differ in hash only
        // when the sub-port is set.
        if (subPort != -1)
            result = prime * result + subPort;
        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object aidToCompare) {
        if (aidToCompare == null)
            return false;
        if (this == aidToCompare)
            return true;
        if (getClass() != aidToCompare.getClass())
            return false;

        FIADAid other = (FIADAid) aidToCompare;

        if (shelfNumber != other.shelfNumber)
            return false;
        if (!type.equals(other.type))
            return false;
        if (slot != other.slot)
            return false;
        // port is compared null-tolerantly here, but hashCode still needs it non-null.
        if (!Objects.equals(port, other.port))
            return false;
        // An aid without a sub-port only matches another aid without a sub-port, keeping equals
        // symmetric and consistent with hashCode.
        if (subPort != other.subPort)
            return false;

        return true;
    }
}
