/*
 * Declares how a module's action menu in a view is replaced whole, extended with items or
 * separators, or emptied.
 */
package com.sellara.optical.viking.visualization.zui.controller;

import com.sellara.optical.viking.visualization.zui.controller.widget.ZuiAbstractAction;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;

/**
 * The action menus of the modules of a view.
 */
public interface ZuiWidgetI {

    void setActionMenuItems(ViewType viewType, GenericModuleId moduleId, ZuiAbstractAction[] actions);

    void appendActionMenuItem(ViewType viewType, GenericModuleId moduleId, ZuiAbstractAction action);

    void appendActionMenuSeparator(ViewType viewType, GenericModuleId moduleId);

    /**
     * Takes only a view type and no module id, unlike the three methods above.
     */
    void removeAllActionMenuItems(ViewType viewType);
}
