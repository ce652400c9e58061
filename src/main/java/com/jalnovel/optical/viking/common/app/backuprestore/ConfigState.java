/*
 * Lists backup/restore configuration states. Each constant resolves its display text from the
 * backup/restore bundle once, when the enum class initializes, and toString returns that text
 * rather than the constant name.
 */
package com.jalnovel.optical.viking.common.app.backuprestore;

public enum ConfigState {
    INACTIVE("CONFIG_STATE.INACTIVE"),
    SAVE("CONFIG_STATE.SAVE"),
    RESTORE("CONFIG_STATE.RESTORE"),
    COMMIT("CONFIG_STATE.COMMIT"),
    FAILED("CONFIG_STATE.FAILED"),
    UNKNOWN("CONFIG_STATE.UNKNOWN"),
    ;

    private final String displayString;
    private ConfigState(String displayString) {
        this.displayString = BRMResource.brmBundle.getStringSafely(displayString);
    }

    public String getDisplayString() {
        return displayString;
    }

    @Override
    public String toString() {
        return displayString;
    }

    /**
     * Matches the exact, case-sensitive constant name: "SAVE" gives SAVE, while "save", null or
     * any other text gives UNKNOWN.
     */
    public static ConfigState getConfigState(String name) {
        for(ConfigState cs : ConfigState.values()) {
            if(cs.name().equals(name)) {
                return cs;
            }
        }

        return UNKNOWN;
    }
}
