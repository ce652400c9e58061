package com.jalnovel.optical.viking.pm.util;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * Texts of the PM applications: the PM locations and directions, the bin types, and the errors
 * of the PM retrievals.
 */
public interface OME_r5_PMResourceAdapter {

    /**
     * The texts are looked up under the name pm.general with the class loader of this interface.
     */
    ResourceAdapter resources = new ResourceAdapter("pm.general", OME_r5_PMResourceAdapter.class.getClassLoader());
}
