package com.jalnovel.optical.viking.shelflevelview.selfdescription;

import com.jalnovel.optical.viking.Viking;

/**
 * Gives the shelf level views of a product the description of the shelves they draw.
 */
public class ShelfLevelViewAdapter {

    private Viking product;

    public ShelfLevelViewAdapter(Viking product) {
        this.product = product;
    }

    /**
     * Sets the product whose shelves are described next.
     */
    public void setProduct(Viking product) {
        this.product = product;
    }
}
