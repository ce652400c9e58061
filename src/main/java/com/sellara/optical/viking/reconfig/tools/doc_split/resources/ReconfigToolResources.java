package com.sellara.optical.viking.reconfig.tools.doc_split.resources;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The texts and settings of the reconfiguration tool.
 */
public interface ReconfigToolResources {

    /**
     * One shared adapter holds the tool's texts, loaded with this interface's class loader.
     */
    ResourceAdapter resources = new ResourceAdapter("reconfig.tools.doc_split.general", ReconfigToolResources.class.getClassLoader());
}
