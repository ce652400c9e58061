/*
 * Exposes one shared ResourceBundleAdapter constant, built once from the topology server's
 * resource bundle base name, for all users of this interface.
 */
package com.jalnovel.optical.viking.server.app.topology.base;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

/**
 * Resource bundle of the topology server.
 */
public interface TopologyServerResource {
    
    public static final ResourceBundleAdapter bundle = new ResourceBundleAdapter(
            "viking.server.app.topology.base.TopologyServerResources");
}
