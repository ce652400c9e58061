package com.jalnovel.optical.cpl;

import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.product.Product;

/**
 * Shelf model of a CPL NE; CPLFactory creates it for CPL shelf types.
 */
public class CPLShelfModel extends VikingShelfModel {

    /**
     * Adds no behaviour to VikingShelfModel; only its type differs.
     */
    public CPLShelfModel(Product aProduct) {
        super(aProduct);
    }
}
