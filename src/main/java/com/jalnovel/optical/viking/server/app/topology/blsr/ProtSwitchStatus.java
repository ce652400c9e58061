/*
 * Enumerates protection switch states, from IDLE through manual, forced and lockout variants.
 */
package com.jalnovel.optical.viking.server.app.topology.blsr;

/**
 * Protection switch status.
 */
public enum ProtSwitchStatus {
    UNKNOWN,
    IDLE,
    AUTO,
    MANUAL,
    FORCED,
    LOCKOUT,
    LOCKOUT_PROTECTION,
    LOCKOUT_WORKING
}
