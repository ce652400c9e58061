package com.jalnovel.tnui.mibBrowserTool;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * MIB resource Interface for bundle.
 */
public interface MIBResource
{
    /**
     * Shared constant: every implementer sees the same adapter, loaded through this interface's
     * class loader.
     */
    ResourceAdapter bundle = new ResourceAdapter("com.jalnovel.tnui.mibBrowserTool.MIBResources",
        MIBResource.class.getClassLoader()); // Resource Handler
}
