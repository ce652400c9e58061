package com.jalnovel.optical.viking.client.tool.visualization.shared;

/**
 * The properties a {@link PropertyModelI} holds.
 */
public enum PropertyType {
    /** the overlays shown, a Vector of {@link OverlayOptions} */
    OVERLAY_OPTIONS
}
