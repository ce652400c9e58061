package com.sellara.optical.viking.visualization.zui.hmi.common;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.data.ZuiStatus;
import com.sellara.optical.viking.visualization.zui.lib.GenericModule;

/**
 * A module drawn as a framed box, such as a shelf in a bay, which can show a loss of association
 * (LOA) with its element.
 */
public abstract class MacroElement extends GenericModule {

    /**
     * The id array is passed on as the id of the module.
     */
    protected MacroElement(ViewType viewType, String[] idArray) {
        super(viewType, idArray);
    }

    /**
     * Shows whether the element has lost its association.
     */
    public abstract ZuiStatus setLoa(boolean loa);
}
