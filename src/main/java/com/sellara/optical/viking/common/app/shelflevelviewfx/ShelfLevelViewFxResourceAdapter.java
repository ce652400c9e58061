package com.sellara.optical.viking.common.app.shelflevelviewfx;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The status text of the JavaFX shelf level view, shared by the classes that implement this
 * interface.
 */
public interface ShelfLevelViewFxResourceAdapter {

    /**
     * The bundle is loaded with this interface's class loader when the interface is initialized,
     * and the status texts below are read from it at that time.
     */
    ResourceAdapter bundle = new ResourceAdapter("shelflevelviewfx.general",
            ShelfLevelViewFxResourceAdapter.class.getClassLoader());

    String SLV_LAUNCH_MSG = bundle.getStringSafely("SLV_LAUNCH_MSG");
    String REFRESHING_SLV = bundle.getStringSafely("REFRESHING_SLV");
    String DONE = bundle.getStringSafely("DONE");
    String CANCELLED = bundle.getStringSafely("CANCELLED");
    String FAILED = bundle.getStringSafely("FAILED");
}
