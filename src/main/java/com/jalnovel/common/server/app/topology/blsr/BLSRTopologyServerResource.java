/*
 * Holds one static resource bundle adapter, bound to a single bundle path, that implementing types
 * can use unqualified.
 */
package com.jalnovel.common.server.app.topology.blsr;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

public interface BLSRTopologyServerResource {
    public static final ResourceBundleAdapter bundle = new ResourceBundleAdapter(
            "com.jalnovel.common.client.app.multinodesblsr.resources.BLSRTopologyServerResources");

}
