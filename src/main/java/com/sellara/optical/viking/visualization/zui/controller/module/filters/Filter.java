package com.sellara.optical.viking.visualization.zui.controller.module.filters;

import com.sellara.optical.viking.visualization.zui.lib.GenericModule;

/**
 * Selects modules of the ZUI.
 */
public interface Filter {

    /**
     * OrFilter stops asking its filters at the first one that returns true.
     */
    boolean isIncluded(GenericModule module);
}
