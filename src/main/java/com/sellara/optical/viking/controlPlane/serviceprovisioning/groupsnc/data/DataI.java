package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data;

/**
 * Data of the group SNC application; the key identifies a data object within its model.
 */
public interface DataI {

    /**
     * Two objects in one model must not return the same key.
     */
    String getKey();
}
