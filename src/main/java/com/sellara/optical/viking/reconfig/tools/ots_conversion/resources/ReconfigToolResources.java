package com.sellara.optical.viking.reconfig.tools.ots_conversion.resources;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The texts and settings of the reconfiguration tool.
 */
public interface ReconfigToolResources {

    /**
     * Fields of an interface are implicitly static and final, so this adapter is created once,
     * with this class's loader.
     */
    ResourceAdapter resources = new ResourceAdapter("reconfig.tools.ots_conversion.general", ReconfigToolResources.class.getClassLoader());
}
