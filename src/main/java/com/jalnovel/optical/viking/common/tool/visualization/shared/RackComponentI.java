package com.jalnovel.optical.viking.common.tool.visualization.shared;

/**
 * Something placed in a rack: a shelf or a piece of equipment, taking one or more rack units.
 */
public interface RackComponentI {

    /** @return the id the component is looked up by (an AID, or a shelf number) */
    String getId();

    /** @return the shelf the component belongs to */
    int getShelfNumber();

    /** @return how many rack units the component takes */
    int getSize();

    /** @return the rack unit the component asked for, or 0 when it takes the next free one */
    int getRackNumber();
}
