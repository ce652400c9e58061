package com.sellara.optical.viking.visualization.zui.controller;

import com.sellara.optical.viking.visualization.zui.controller.module.GenericModuleDelegateI;
import com.sellara.optical.viking.visualization.zui.controller.module.filters.Filter;
import com.sellara.optical.viking.visualization.zui.lib.GenericModule;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;

import java.util.List;

/**
 * The modules shown in the views, each reached through its delegate.
 */
public interface ZuiModuleI {

    void add(ViewType viewType, GenericModule module);

    void remove(GenericModuleId moduleId);

    /**
     * Drops every parent and child link of the module.
     */
    void disconnectAll(GenericModuleId moduleId);

    GenericModuleDelegateI getDelegate(GenericModuleId moduleId);

    /**
     * The filter decides for each module. A GenericModuleFilter with no type and no view set
     * selects every module.
     */
    List<GenericModuleId> getGenericModuleIds(Filter filter);
}
