package com.jalnovel.optical.viking.connections.photonic.server;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * Resource bundle of the TL1 commands of this package: command names and error texts.
 */
public interface CommandResourceAdapter {

    /**
     * The bundle is found through the class loader of this interface, so it has to lie where this
     * package is loaded from.
     */
    public final static ResourceAdapter resources = new ResourceAdapter("connections.photonic.server.commands",
            CommandResourceAdapter.class.getClassLoader());
}
