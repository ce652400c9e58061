package com.jalnovel.optical.viking.facinventory.adjacencyDiscovery;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The texts of the Facility Inventory Adjacency Discovery application.
 */
public interface FacInvApplicationResourceBundle {

    /**
     * The keys of this bundle start with "AD.", as the title, the retrieve label and the table's
     * column prefix show.
     */
    ResourceAdapter bundle = new ResourceAdapter("facinventory.adjacencyDiscovery.general",
            FacInvApplicationResourceBundle.class.getClassLoader());
}
