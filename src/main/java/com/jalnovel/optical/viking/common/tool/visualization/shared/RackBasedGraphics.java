package com.jalnovel.optical.viking.common.tool.visualization.shared;

/**
 * Graphics that lay their children out in a rack.
 */
public interface RackBasedGraphics {

    /** @return the rack the children are placed in */
    RackManagerI getRackManager();
}
