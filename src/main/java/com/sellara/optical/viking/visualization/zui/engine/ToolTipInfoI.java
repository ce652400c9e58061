package com.sellara.optical.viking.visualization.zui.engine;

import java.awt.Component;

/**
 * Supplies the tool tip of a graphic when it is shown.
 */
public interface ToolTipInfoI {

    /**
     * Returns the component to show as the tip at the moment it is shown.
     */
    Component getComponent();
}
