package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data;

/**
 * What blocked the route of a group SNC in a status diagnostics event: a node, a link or a bundle.
 */
public enum BlockedType {
    NODE("NODE", "Node"),
    LINK("LINK", "Link"),
    BUNDLE("BUNDLE", "Bundle");

    private final String key;
    private final String value;

    BlockedType(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * @return the type of the TL1 value in any case, null when none matches
     */
    public static BlockedType fromString(String text) {
        // The text is trimmed and compared ignoring case, so " link" gives LINK. Null or unknown
        // text gives null, so an event's block type may be null.
        if (text != null) {
            for (BlockedType type : values()) {
                if (type.key.equalsIgnoreCase(text.trim())) {
                    return type;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Gives the shown text, not the TL1 key.
        return value;
    }
}
