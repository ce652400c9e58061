package com.sellara.optical.viking.visualization.zui.lib.graphics;

/**
 * The font families the ZUI draws text with.
 */
public enum FontType {
    /**
     * These family names go to java.awt.Font, which falls back to a default when a family is not
     * installed.
     */
    ARIAL("Arial"), COURIER("Courier");

    private final String family;

    FontType(String family) {
        this.family = family;
    }

    public String getFamily() {
        return this.family;
    }
}
