package com.sellara.optical.viking.visualization.zui.controller.module;

import com.sellara.optical.viking.visualization.zui.lib.GenericModule;

import java.util.List;

/**
 * Holds the modules of the ZUI.
 */
public interface GenericModuleRepositoryI {

    /**
     * ZuiAbstractAction skips null entries of this list when it looks for the module of a shape.
     */
    List<GenericModule> getAllModules();
}
