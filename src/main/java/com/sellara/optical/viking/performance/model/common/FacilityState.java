package com.sellara.optical.viking.performance.model.common;

/**
 * What happened to a facility of the network element, as the performance and alarm profile
 * models react to it.
 */
public enum FacilityState {
    /**
     * Same kinds of change as EquipmentState, for a single facility rather than a whole equipment.
     */
    ADDED, MODIFIED, DELETED
}
