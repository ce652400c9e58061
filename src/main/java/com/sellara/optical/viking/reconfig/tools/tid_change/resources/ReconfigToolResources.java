package com.sellara.optical.viking.reconfig.tools.tid_change.resources;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The texts and settings of the reconfiguration tool.
 */
public interface ReconfigToolResources {

    /**
     * Each tool has its own bundle name, looked up through this interface's class loader.
     */
    ResourceAdapter resources = new ResourceAdapter("reconfig.tools.tid_change.general", ReconfigToolResources.class.getClassLoader());
}
