package com.jalnovel.optical.viking.client.tool.visualization.shared;

/**
 * What the visualization views may draw or do over their graphics.
 */
public enum OverlayOptions {
    ALARMS, AUTOREFRESH, DOC, OSID, WAVELENGTH_TRACE;

    /**
     * This follows the constants: adding or removing an overlay changes it.
     */
    public static final int NUMBER_OF_OVERLAYS = values().length;
}
