package com.sellara.optical.viking.submarine.powerEq.model.data;

/**
 * How the facility data changed since the last load.
 */
public enum TypeFacilityState {
    /**
     * Declaration order fixes ordinal(), so new states belong at the end.
     */
    ADDED, MODIFIED, DELETED
}
