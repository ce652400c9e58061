package com.jalnovel.optical.viking.shelflevelview.selfdescription;

import com.jalnovel.common.selfdescription.NESelfDescription;
import com.jalnovel.optical.viking.Viking;

/**
 * Gives the view of a sub-shelf (DSM) hosted by a circuit pack the description of the
 * sub-shelf.
 */
public class DSMShelfViewAdapter {

    /** The shelf type used for sub-shelves. */
    public static final String DSM_SHELF_TYPE = "DSM";

    private final NESelfDescription selfDescription;
    private Viking product;

    /**
     * @param selfDescription the self-description of the product, or null when not loaded
     */
    public DSMShelfViewAdapter(NESelfDescription selfDescription) {
        this.selfDescription = selfDescription;
    }

    public void setProduct(Viking product) {
        this.product = product;
    }

    public NESelfDescription getSelfDescription() {
        return selfDescription;
    }

    /** @return what the view needs to draw the sub-shelf */
    public ShelfLevelViewProduct getShelfLevelViewProduct() {
        // A new object on each call, always of type DSM. The product is whatever setProduct last
        // set and may be null; the self-description is not used here.
        return new ShelfLevelViewProduct(product, DSM_SHELF_TYPE);
    }
}
