/*
 * Maps the DUSOVERRIDE text to one of two constants, each carrying its text from SyncConstants;
 * toString returns that text rather than the constant name, so string concatenation shows the
 * text.
 */
package com.sellara.optical.viking.sync.data;

import com.sellara.optical.viking.sync.SyncConstants;
import com.sellara.optical.viking.sync.SyncUtils;

/**
 * Whether an incoming DUS quality level is overridden (DUSOVERRIDE).
 */
public enum DusOverride {

    ENABLE(SyncConstants.DUSOVERRIDE_ENUM_ENABLE_VALUE),

    DISABLE(SyncConstants.DUSOVERRIDE_ENUM_DISABLE_VALUE);

    /**
     * Matching trims the input and ignores case; a null input, or one matching neither value,
     * throws IllegalArgumentException.
     */
    public static DusOverride fromString(final String value) {
        if (value != null) {
            for (DusOverride override : values()) {
                if (override.value.equalsIgnoreCase(value.trim())) {
                    return override;
                }
            }
        }
        throw new IllegalArgumentException(SyncUtils.getStringValue(value));
    }

    private final String value;

    private DusOverride(final String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.value;
    }
}
