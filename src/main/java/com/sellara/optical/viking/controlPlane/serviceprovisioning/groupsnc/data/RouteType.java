package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data;

/**
 * The role of a route of a group SNC, as the ROUTETYPE of its routes retrieval reports it.
 */
public enum RouteType {
    Working("WORKING"),
    Home("HOME"),
    Protection("PROTECTION");

    private final String value;

    RouteType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * @return the type whose TL1 value or name matches the text in any case, null when none does
     */
    public static RouteType fromString(String text) {
        if (text != null) {
            for (RouteType type : values()) {
                // Either the TL1 value or the constant name matches, so "home" and "HOME" both
                // give Home.
                if (type.value.equalsIgnoreCase(text.trim()) || type.name().equalsIgnoreCase(text.trim())) {
                    return type;
                }
            }
        }
        // With no toString override, these values print as the constant name, e.g. "Home", and not
        // the TL1 value.
        return null;
    }
}
