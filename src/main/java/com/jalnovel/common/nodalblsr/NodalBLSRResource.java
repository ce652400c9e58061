/*
 * Gives every implementing type, such as BLSRCommand, one shared adapter for the nodal BLSR
 * resource bundle.
 */
package com.jalnovel.common.nodalblsr;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

public interface NodalBLSRResource {
    public static final ResourceBundleAdapter nodalBLSRBundle = new ResourceBundleAdapter(
            "com.jalnovel.common.client.app.multinodesblsr.resources.NodalBLSRResources");
}
