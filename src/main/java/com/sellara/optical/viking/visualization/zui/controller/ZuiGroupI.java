package com.sellara.optical.viking.visualization.zui.controller;

import com.sellara.optical.viking.visualization.zui.lib.GenericModule;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.sellara.optical.viking.visualization.zui.lib.GroupModuleId;

import java.util.List;

/**
 * Groups of modules of a view, such as the modules highlighted together.
 */
public interface ZuiGroupI {

    /**
     * The ids may be passed one by one or as an array. The returned id is the one
     * getModulesInGroup takes.
     */
    GroupModuleId group(ViewType viewType, GroupModuleId.GroupType type, GenericModuleId... moduleIds);

    List<GenericModule> getModulesInGroup(GroupModuleId groupId);
}
