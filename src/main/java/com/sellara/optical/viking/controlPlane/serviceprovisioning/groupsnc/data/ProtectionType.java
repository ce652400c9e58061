package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data;

/**
 * The protection class of an SNC group: which lines its SNCs may use. Each value has
 * its TL1 key, sent in and read from the commands of SNC groups, and the text the dialogs show.
 */
public enum ProtectionType {
    /**
     * The constant names match in fromString as well, so "low" gives LOW.
     */
    HIGH("UNPROTECTED_HIGH", "Unprotected High Lines"),
    LOW("UNPROTECTED_LOW", "Unprotected Low Lines");

    private final String key;
    private final String value;

    ProtectionType(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * @return the TL1 value
     */
    public String getKey() {
        return key;
    }

    /**
     * @return the text the dialogs show
     */
    public String getValue() {
        return value;
    }

    /**
     * @param text a TL1 value, a shown text or a constant name, in any case
     * @return the matching value, null when none matches
     */
    public static ProtectionType fromString(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        // This is checked before the loop because no key, shown text or name equals the plain
        // value.
        if ("UNPROTECTED".equalsIgnoreCase(trimmed)) {
            return HIGH; // the plain value means high lines, as for an SNC
        }
        for (ProtectionType candidate : values()) {
            if (candidate.key.equalsIgnoreCase(trimmed) || candidate.value.equalsIgnoreCase(trimmed)
                    || candidate.name().equalsIgnoreCase(trimmed)) {
                return candidate;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return value;
    }
}
