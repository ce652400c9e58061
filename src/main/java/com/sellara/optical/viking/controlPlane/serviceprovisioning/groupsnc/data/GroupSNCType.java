package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data;

/**
 * Whether an SNC group is permanent: shown as Yes for a permanent group and No for a dynamic one. Each value has
 * its TL1 key, sent in and read from the commands of SNC groups, and the text the dialogs show.
 */
public enum GroupSNCType {
    /**
     * The shown text is YES or NO, so fromString("yes") gives PERM through the shown text even
     * though the TL1 key is PERM.
     */
    PERM("PERM", "YES"),
    DYNAMIC("DYNAMIC", "NO");

    private final String key;
    private final String value;

    GroupSNCType(String key, String value) {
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
    public static GroupSNCType fromString(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        for (GroupSNCType candidate : values()) {
            // Any "yes" or "no" text matches here, whichever field it was read from.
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
