package com.sellara.optical.viking.reconfig.tools.flexgrid_1110.resources;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The texts and settings of the reconfiguration tool.
 */
public interface ReconfigToolResources {

    ResourceAdapter resources = new ResourceAdapter("reconfig.tools.flexgrid_1110.general", ReconfigToolResources.class.getClassLoader());
}
