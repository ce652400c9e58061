package com.sellara.optical.viking.common.app.shelflevelviewfx;

import com.sellara.optical.viking.client.app.shelflevelviewfx.ShefLevelFxUtils;

/**
 * The controller a shelf graphic gets its shelf and card data from.
 */
public interface ShelfLevelViewFxControllerI {

    void setSlvFxUtils(ShefLevelFxUtils slvFxUtils);

    /**
     * A shelf is looked up by its PEC alone, while a card also needs its equipment type.
     */
    ShelfDataI getShelfData(String pec);

    CardDataI getCardData(String equipType, String pec);
}
