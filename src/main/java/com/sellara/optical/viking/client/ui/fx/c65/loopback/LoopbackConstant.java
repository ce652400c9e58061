/*
 * Holds the fixed texts of the loopback views. These are the menu labels for operating and
 * releasing facility and terminal loopbacks and for primary state changes, and the short codes for
 * a loopback's state and kind. The private constructor means no instance is ever made.
 */
package com.sellara.optical.viking.client.ui.fx.c65.loopback;

/**
 * Texts of the loopback and state change actions of the shelf level view, and the secondary
 * state of a facility in loopback.
 */
public final class LoopbackConstant {

    /**
     * The secondary state text of a facility in loopback, so its spelling must match the state the
     * facility reports.
     */
    public static final String ACTIVE_LOOPBACK = "LPBK";

    /**
     * The two kinds of loopback, facility and terminal, each named by its own code.
     */
    public static final String FACILITY_LOOPBACK = "FACILITY";

    public static final String TERMINAL_LOOPBACK = "TERMINAL";

    public static final String STRING_LOOPBACK = "Loopback";

    public static final String STRING_LOOPBACK_RELEASE = "Release Loopback";

    public static final String STRING_FACILITY_OPERATE = "Facility Loopback";

    public static final String STRING_OPERATE_FACILITY_LOOPBACK = "Operate Facility Loopback";

    public static final String STRING_TERMINAL_OPERATE = "Terminal Loopback";

    public static final String STRING_OPERATE_TERMINAL_LOOPBACK = "Operate Terminal Loopback";

    public static final String STRING_RELEASE_TERMINAL_LOOPBACK = "Release Terminal Loopback";

    public static final String STRING_PRIMARY_STATE_CHANGE = "Primary State";

    /**
     * Labels of the two primary state changes, one in each direction.
     */
    public static final String STRING_IS_TO_OOS = "IS to OOS";

    public static final String STRING_OOS_TO_IS = "OOS to IS";

    private LoopbackConstant() {
    }
}
