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

    public Viking getProduct() {
        return product;
    }

    /**
     * @param shelfType the type (SHLFMODEL) of the shelf, or null when not known
     * @param shelfId the shelf
     * @return what the physical shelf view needs to draw the shelf
     */
    public ShelfLevelViewProduct getShelfLevelViewProduct(String shelfType, int shelfId) {
        // shelfId is not used: the result depends only on the product and shelfType.
        return new ShelfLevelViewProduct(product, shelfType);
    }

    /**
     * @return what the broadband view needs to draw the shelves of the product
     */
    public ShelfLevelViewProduct getBroadBandViewProduct() {
        // With a null type the slot count comes from the equipment and is never below
        // DEFAULT_SLOT_COUNT.
        return new ShelfLevelViewProduct(product, null);
    }
}
