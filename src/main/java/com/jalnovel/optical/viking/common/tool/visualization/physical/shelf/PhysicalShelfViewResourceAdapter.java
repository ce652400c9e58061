/*
 * Exposes one shared ResourceAdapter constant for the physical shelf view, built from a named
 * resource bundle.
 */
package com.jalnovel.optical.viking.common.tool.visualization.physical.shelf;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * Physical shelf view resource bundle
 * 
 * @deprecated
 */
@Deprecated
public interface PhysicalShelfViewResourceAdapter {
    /**
     * Created once when the interface initializes, using this interface's own class loader to find
     * the bundle.
     */
    public final static ResourceAdapter shelfBundle = new ResourceAdapter(
            "common.tool.visualization.physical.shelf.general",
            PhysicalShelfViewResourceAdapter.class.getClassLoader());
}
