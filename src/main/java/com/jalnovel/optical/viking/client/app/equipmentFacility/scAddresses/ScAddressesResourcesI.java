package com.jalnovel.optical.viking.client.app.equipmentFacility.scAddresses;

import com.jalnovel.optical.viking.util.ShelfSelector;

/** Labels of the SC addresses application. */
public interface ScAddressesResourcesI {

    /**
     * Uses the shelf selector's own label, so both read the same.
     */
    String SHELF = ShelfSelector.SHELF_STRING;
}
