package com.sellara.optical.viking.facilityGroup.utils;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * String resources of the facility group application.
 */
public class FacGroupResourceAdapter {

    /**
     * Loaded through this class's loader, so the bundle must be reachable from it.
     */
    public static final ResourceAdapter bundle = new ResourceAdapter("facilityGroup.general", FacGroupResourceAdapter.class.getClassLoader());
}
