package com.jalnovel.optical.viking.client.tool.visualization.shared;

/**
 * What a visualization application refreshes: its model data or only its graphics.
 */
public enum RefreshType {
    /**
     * REFRESH_GRAPHICS redraws without reading the model data again.
     */
    REFRESH_MODEL, REFRESH_GRAPHICS
}
