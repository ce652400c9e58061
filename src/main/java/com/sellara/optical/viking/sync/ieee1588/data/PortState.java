package com.sellara.optical.viking.sync.ieee1588.data;

import com.sellara.optical.viking.sync.SyncUtils;

/**
 * The state of a precision time protocol port, as the IEEE 1588 state machine names it.
 */
public enum PortState {

    INITIALIZING("INITIALIZING"),

    FAULTY("FAULTY"),

    DISABLED("DISABLED"),

    LISTENING("LISTENING"),

    PREMASTER("PREMASTER"),

    MASTER("MASTER"),

    PASSIVE("PASSIVE"),

    UNCALIBRATED("UNCALIBRATED"),

    SLAVE("SLAVE");

    /**
     * @return the state of the TL1 value, in any case, with or without an underscore or dash
     */
    public static PortState fromString(final String value) {
        if (value != null) {
            // Dashes and underscores are removed before matching, so "pre-master" gives PREMASTER.
            // A constant whose value held either character could never match. Null or unknown
            // input throws IllegalArgumentException.
            String key = value.toUpperCase().trim().replace("_", "").replace("-", "");
            for (PortState state : values()) {
                if (state.value.equals(key)) {
                    return state;
                }
            }
        }
        throw new IllegalArgumentException(SyncUtils.getStringValue(value));
    }

    private final String value;

    private PortState(final String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
