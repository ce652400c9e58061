package com.sellara.optical.viking.reconfig.tools.cpl_to_6500_PrimaryMove.resources;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The texts and settings of the reconfiguration tool.
 */
public interface ReconfigToolResources {

    /**
     * Loaded once, through this class's loader, so the bundle is found on the same classpath as
     * the tool.
     */
    ResourceAdapter resources = new ResourceAdapter("reconfig.tools.cpl_to_6500_PrimaryMove.general", ReconfigToolResources.class.getClassLoader());
}
