package com.sellara.optical.viking.visualization.zui.lib;

import com.sellara.optical.viking.visualization.zui.controller.ZuiControllerI;
import com.sellara.optical.viking.visualization.zui.controller.module.GenericModuleDelegateI;
import com.sellara.optical.viking.visualization.zui.data.ZuiStatus;

/**
 * Places the children of a module in one of its views.
 */
public abstract class AbstractLayoutManager {

    /**
     * Places the children of the parent.
     */
    public abstract ZuiStatus apply(GenericModuleDelegateI parent, ZuiControllerI zuiController);
}
