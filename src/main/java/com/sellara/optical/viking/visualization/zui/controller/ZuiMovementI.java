package com.sellara.optical.viking.visualization.zui.controller;

import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;

/**
 * Zooming and moving between the views of the zoomable user interface.
 */
public interface ZuiMovementI {

    void zoomIn(int steps);

    void zoomOut(int steps);

    /**
     * Shows the view, centred on the module.
     */
    void switchView(ViewType viewType, GenericModuleId moduleId);
}
