package com.sellara.optical.viking.common.app.shelflevelviewfx;

/**
 * The graphic of a shelf in the shelf level view.
 */
public interface ShelfGraphicI {

    String getShelfDisplayName();

    int getShelfNumber();

    /**
     * Shows the cards as photos, or as drawings.
     */
    void showPhotos(boolean showPhotos);
}
