package com.sellara.optical.viking.visualization.slg.context.services;

import com.sellara.optical.viking.visualization.slg.model.ShelfComponent;

import java.util.List;

/**
 * Service describing the layout of a shelf: its components and their slots.
 */
public interface NEDescriptionI {

    /**
     * @param shelfId the shelf
     * @return the components of the shelf, without circuit packs; empty when the shelf is unknown
     */
    List<ShelfComponent> getShelfComponents(int shelfId);

    /**
     * @param shelfId the shelf
     * @return the height of the drawing of the shelf, in the units of the component positions
     */
    int getShelfHeight(int shelfId);
}
