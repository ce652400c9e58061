package com.sellara.optical.viking.submarine.powerEq.model.data;

/**
 * The channel grid of a line: fixed, flexible, or not known.
 */
public enum TypeGridConfiguration {
    /**
     * Declaration order fixes ordinal(), so new grids belong at the end.
     */
    FIXED_GRID, FLEXIBLE_GRID, NONE
}
