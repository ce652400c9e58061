/*
 * Names the protection switch states, from UNKNOWN and IDLE to the lockout kinds.
 */
package com.jalnovel.common.server.app.topology.blsr;

public enum ProtSwitchStatus
{
    UNKNOWN,
    IDLE,
    AUTO,
    MANUAL,
    FORCED,
    LOCKOUT,
    LOCKOUT_PROTECTION,
    LOCKOUT_WORKING;
}
