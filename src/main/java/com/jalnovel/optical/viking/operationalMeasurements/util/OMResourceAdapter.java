/*
 * Holds one shared resource adapter for the operational measurements texts, loaded through this
 * class's class loader; the class cannot be instantiated.
 */
package com.jalnovel.optical.viking.operationalMeasurements.util;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The texts of the operational measurements application.
 */
public final class OMResourceAdapter {

    public static final ResourceAdapter resources = new ResourceAdapter("operationalMeasurements.general",
            OMResourceAdapter.class.getClassLoader());

    private OMResourceAdapter() {
    }
}
