package com.sellara.optical.viking.reconfig.fwk.resources;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The texts shared by the reconfiguration tools.
 */
public interface ReconfigCommonResources {

    /**
     * Interface fields are implicitly public static final, so all tools share this one adapter.
     */
    ResourceAdapter resources = new ResourceAdapter("reconfig.fwk.general", ReconfigCommonResources.class.getClassLoader());
}
