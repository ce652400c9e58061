package com.sellara.optical.viking.equipmentgroup.client;

import com.jalnovel.optical.viking.Viking;

/**
 * The editor of the member unit column that opens the clicked unit; the facility group view
 * uses the same one.
 */
public class UrlColumnCellEditor extends com.sellara.optical.viking.facilityGroup.client.UrlColumnCellEditor {

    private static final long serialVersionUID = 1L;

    /**
     * Acts exactly as the facility group editor; the product is passed on unchanged.
     */
    public UrlColumnCellEditor(Viking product) {
        super(product);
    }
}
