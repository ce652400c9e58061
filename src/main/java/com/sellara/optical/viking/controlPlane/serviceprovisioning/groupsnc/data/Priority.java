package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data;

/**
 * Priority of a group SNC.
 */
public enum Priority {
    /**
     * These values carry no TL1 key; the constant name is their only text.
     */
    HIGH,
    LOW
}
