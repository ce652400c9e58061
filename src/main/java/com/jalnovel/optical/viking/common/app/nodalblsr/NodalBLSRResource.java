/*
 * Shares one resource bundle adapter for nodal BLSR text; BLSRCommand reads its UI labels from it.
 */
package com.jalnovel.optical.viking.common.app.nodalblsr;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

public interface NodalBLSRResource {
    ResourceBundleAdapter nodalBLSRBundle = new ResourceBundleAdapter("viking.common.app.nodalblsr.NodalBLSRResources");
}
