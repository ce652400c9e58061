package com.sellara.optical.viking.performance.model.common;

/**
 * What happened to an equipment of the network element, as the performance and alarm profile
 * models react to it.
 */
public enum EquipmentState {
    /**
     * PMCountsModel only ever hands ADDED and DELETED to its equipment states.
     */
    ADDED, MODIFIED, DELETED
}
