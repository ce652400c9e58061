package com.jalnovel.optical.viking.server.app.topology.base;

/**
 * An enumeration of the different types of domains that a {@link Configuration}
 * object can have.
 */
public enum Domain {

    /**
     * This constant defines the Bi-directional Line Switched Ring (BLSR)
     * domain.
     */
    BLSR,

    /**
     * This constant defines the OST domain.
     */
    OST,

    /**
     * This constant defines the Resilient Packet Ring (RPR) domain.
     */
    RPR
}
