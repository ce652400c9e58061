package com.sellara.optical.viking.sync.data;

import com.sellara.optical.viking.sync.SyncUtils;

/**
 * Enumeration of Supported Synchronization Output Secondary State Values.
 */
public enum SecondaryState {

    /**
     * Secondary State Aid Active and Error Found.
     */
    ACT_ERRANL("ACT&ERRANL"),
    
    /**
     * Secondary State Aid Active and Working Timing Source.
     */
    ACT_WKG("ACT&WRK"),

    /**
     * Secondary State Aid Idle and Has Fault.
     */
    IDLE_FLT("IDLE&FLT"),
    
    /**
     * Secondary State Aid Idle and Working Timing Source.
     */
    IDLE_WKG("IDLE&WRK");

    /**
     * Returns the Enum Type from String Representation.
     *
     * @param value The String Representation of the Enum
     * @return The Appropriate Enum Type
     */
    public static SecondaryState fromString(final String value) {
        // Null and unmatched strings both end in the IllegalArgumentException below.
        if (value != null) {
            // Matching is case-insensitive and ignores surrounding whitespace, against the "&"
            // forms used as enum values.
            switch(value.toUpperCase().trim()) {
                // ACT_WKG's string is "ACT&WRK", so the constant name and the accepted text
                // differ.
                case "ACT&WRK":
                    return ACT_WKG;
                case "ACT&ERRANL":
                    return ACT_ERRANL;
                case "IDLE&WRK":
                    return IDLE_WKG;
                case "IDLE&FLT":
                    return IDLE_FLT;
                default:
                    break;
            }
        }
        // Never returns null; any unrecognised input throws.
        throw new IllegalArgumentException(SyncUtils.getStringValue(value));
    }

    /**
     * String Representation of the Enum Value.
     */
    private String value;

    /*
     * Constructor
     */
    private SecondaryState(final String value) {
        this.value = value;
    }

    /**
     * Returns the String Representation of the Value.
     *
     * @return The String Representation of the Value
     */
    public final String getValue() {
        return this.value;
    }
    
}
