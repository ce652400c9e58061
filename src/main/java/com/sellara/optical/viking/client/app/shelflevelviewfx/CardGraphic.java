package com.sellara.optical.viking.client.app.shelflevelviewfx;

import javafx.scene.control.Tooltip;

/**
 * The graphic of a card in a shelf graphic.
 */
public interface CardGraphic {

    /**
     * The tooltip the card graphic shows, as JavaFX tooltips do on hover.
     */
    Tooltip getTooltip();

    /**
     * Shows the card as a photo, or as a drawing.
     */
    void showPhotos(boolean showPhotos);
}
