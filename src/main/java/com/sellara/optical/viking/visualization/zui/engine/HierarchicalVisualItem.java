package com.sellara.optical.viking.visualization.zui.engine;

import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;

import java.util.List;

/**
 * A visual item that stands for a module and holds the items of its children.
 */
public interface HierarchicalVisualItem {

    /**
     * The canvas searches these from the last one, treating later children as drawn on top.
     */
    List<VisualItem> getChildGraphics();

    GenericModuleId getGenericModuleId();
}
