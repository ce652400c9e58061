package com.sellara.optical.viking.submarine.powerEq.model.data;

/**
 * How the inventory data changed since the last load.
 */
public enum TypeInventoryState {
    /**
     * Declaration order fixes ordinal(), so new states belong at the end.
     */
    ADDED, MODIFIED, DELETED
}
