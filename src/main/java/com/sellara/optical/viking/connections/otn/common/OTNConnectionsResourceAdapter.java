package com.sellara.optical.viking.connections.otn.common;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The display text of the OTN connection panels, shared by the classes that implement this
 * interface.
 */
public interface OTNConnectionsResourceAdapter {

    /**
     * Resolved with this interface's class loader, so the bundle is found beside these classes.
     */
    ResourceAdapter bundle = new ResourceAdapter("connections.otn.general",
            OTNConnectionsResourceAdapter.class.getClassLoader());
}
