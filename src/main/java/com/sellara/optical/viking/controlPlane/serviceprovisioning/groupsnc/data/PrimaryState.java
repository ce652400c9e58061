package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data;

/**
 * Primary state of a group SNC: its TL1 value, which the tables and dialogs show as it is.
 */
public enum PrimaryState {
    IS("IS"),
    OOS_MA("OOS-MA"),
    OOS_AU("OOS-AU"),
    OOS_AUMA("OOS-AUMA");

    private final String key;

    PrimaryState(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    /**
     * The shown text is the TL1 value itself.
     */
    public String getValue() {
        return key;
    }

    /**
     * @return the state of the TL1 value in any case, null when none matches
     */
    public static PrimaryState fromString(String text) {
        if (text != null) {
            for (PrimaryState state : values()) {
                // Only the TL1 form matches, so "oos-ma" gives OOS_MA while the constant name
                // "OOS_MA" gives null.
                if (state.key.equalsIgnoreCase(text.trim())) {
                    return state;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return key;
    }
}
