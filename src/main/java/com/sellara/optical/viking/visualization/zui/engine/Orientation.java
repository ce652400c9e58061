package com.sellara.optical.viking.visualization.zui.engine;

/**
 * Compass direction of a graphic relative to another, such as an alarm balloon to its module.
 */
public enum Orientation {
    /**
     * Eight compass points, then CENTER and UNKNOWN, which name no direction.
     */
    NORTH, NORTH_EAST, EAST, SOUTH_EAST, SOUTH, SOUTH_WEST, WEST, NORTH_WEST, CENTER, UNKNOWN
}
