/*
 * Maps MODE text to one of four constants whose text equals the constant name; toString returns
 * that text, so fromString(mode.toString()) gives back mode.
 */
package com.sellara.optical.viking.sync.data;

import com.sellara.optical.viking.sync.SyncUtils;

/**
 * Timing mode of a timing group, as RTRV-TMG-MODE reports it (MODE=...).
 */
public enum TimingMode {

    INT("INT"),

    LINE("LINE"),

    EXT("EXT"),

    MIXED("MIXED");

    /**
     * Trims and ignores case, so " line " yields LINE; null, or text such as "INTERNAL", throws
     * IllegalArgumentException.
     */
    public static TimingMode fromString(final String value) {
        if (value != null) {
            for (TimingMode mode : values()) {
                if (mode.value.equalsIgnoreCase(value.trim())) {
                    return mode;
                }
            }
        }
        throw new IllegalArgumentException(SyncUtils.getStringValue(value));
    }

    private final String value;

    private TimingMode(final String value) {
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
