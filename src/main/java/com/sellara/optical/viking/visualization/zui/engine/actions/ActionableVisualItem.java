package com.sellara.optical.viking.visualization.zui.engine.actions;

import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;

import java.awt.geom.Point2D;
import java.util.List;

import javax.swing.Action;

/**
 * A visual item that offers the actions of its module, such as in a pop-up menu, at a point.
 */
public interface ActionableVisualItem {

    /**
     * Actions for the given point; the list may differ from point to point.
     */
    List<Action> getActions(Point2D.Float atPoint);

    GenericModuleId getGenericModuleId();
}
