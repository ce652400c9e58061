package com.jalnovel.optical.viking.server.app.topology.blsr;

import com.jalnovel.tnui.util.ResourceBundleAdapter;

/*
 * This interface provides access to this server package's resource bundle.
 */
public interface BLSRTopologyServerResource
{
    /**
     * Every implementer shares this single bundle instance, created when the interface is
     * initialized.
     */
    ResourceBundleAdapter   bundle  = new ResourceBundleAdapter(
                                            "viking.server.app.topology.blsr.BLSRTopologyServerResources");
}
