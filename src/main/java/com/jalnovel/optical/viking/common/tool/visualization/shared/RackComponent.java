package com.jalnovel.optical.viking.common.tool.visualization.shared;

/**
 * A plain {@link RackComponentI}.
 */
public class RackComponent implements RackComponentI {

    private final String id;
    private final int shelfNumber;
    private final int size;
    private final int rackNumber;

    /**
     * @param id the id the component is looked up by
     * @param shelfNumber the shelf the component belongs to
     * @param size how many rack units it takes (at least 1 is used)
     * @param rackNumber the rack unit it asks for, or 0 for the next free one
     */
    public RackComponent(String id, int shelfNumber, int size, int rackNumber) {
        this.id = id;
        this.shelfNumber = shelfNumber;
        // A size of 0 or less is stored as 1, so every component takes at least one rack unit. The
        // rack number is kept as given, with 0 meaning the next free unit.
        this.size = Math.max(1, size);
        this.rackNumber = rackNumber;
    }

    public String getId() {
        return id;
    }

    public int getShelfNumber() {
        return shelfNumber;
    }

    public int getSize() {
        return size;
    }

    public int getRackNumber() {
        return rackNumber;
    }

    @Override
    public String toString() {
        return "RackComponent[" + id + ",shelf " + shelfNumber + ",size " + size + ",RU " + rackNumber + "]";
    }
}
