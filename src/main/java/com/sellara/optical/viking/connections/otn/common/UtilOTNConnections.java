package com.sellara.optical.viking.connections.otn.common;

import java.awt.Container;

/**
 * Helpers of the OTN connection dialogs.
 */
public final class UtilOTNConnections {

    private UtilOTNConnections() {
    }

    /**
     * Lays out and repaints the container after its components changed.
     */
    public static void refresh(Container container) {
        // Layout runs before the repaint so that the repaint draws the new sizes and positions.
        container.revalidate();
        container.repaint();
    }
}
