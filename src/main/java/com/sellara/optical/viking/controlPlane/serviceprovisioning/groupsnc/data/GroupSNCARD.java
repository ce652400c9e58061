package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data;

/**
 * Whether the SNC group's automatic route discovery is on. Each value has
 * its TL1 key, sent in and read from the commands of SNC groups, and the text the dialogs show.
 */
public enum GroupSNCARD {
    ON("ON", "On"),
    OFF("OFF", "Off");

    private final String key;
    private final String value;

    GroupSNCARD(String key, String value) {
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
    public static GroupSNCARD fromString(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        for (GroupSNCARD candidate : values()) {
            // A TL1 key, a shown text or a constant name all match after trimming, so " off "
            // gives OFF. Unknown text gives null.
            if (candidate.key.equalsIgnoreCase(trimmed) || candidate.value.equalsIgnoreCase(trimmed)
                    || candidate.name().equalsIgnoreCase(trimmed)) {
                return candidate;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Dialogs show this text; the NE must be sent getKey() instead.
        return value;
    }
}
