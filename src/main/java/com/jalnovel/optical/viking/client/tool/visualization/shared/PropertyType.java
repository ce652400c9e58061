package com.jalnovel.optical.viking.client.tool.visualization.shared;

/**
 * The properties a {@link PropertyModelI} holds.
 */
public enum PropertyType {
    /** All the properties at once (the whole property map). */
    ALL,
    /** the overlays shown, a Vector of {@link OverlayOptions} */
    OVERLAY_OPTIONS
}
