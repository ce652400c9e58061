package com.sellara.optical.viking.client.app.shelflevelviewfx;

import javafx.scene.control.Tooltip;

/**
 * The graphic of a port of a card graphic.
 */
public interface PortGraphic {

    /**
     * The tooltip the port graphic shows, as JavaFX tooltips do on hover.
     */
    Tooltip getTooltip();
}
