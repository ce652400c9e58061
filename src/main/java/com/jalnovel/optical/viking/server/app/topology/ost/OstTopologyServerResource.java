package com.jalnovel.optical.viking.server.app.topology.ost;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

/**
 * Shared bundle the enums reach through this interface, because enum constructors cannot use
 * instance fields.
 */
public interface OstTopologyServerResource {
    // Note: bundle used by inner enums, as they are static, the base interface
    // static bundle can be used.
    ResourceBundleAdapter bundle = new ResourceBundleAdapter(
            "viking.server.app.topology.ost.OstTopologyServerResources");
}
