package com.sellara.optical.viking.visualization.zui.controller.module;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.engine.VisualItem;
import com.sellara.optical.viking.visualization.zui.engine.alarms.AlarmCount;
import com.sellara.optical.viking.visualization.zui.lib.AbstractLayoutManager;
import com.sellara.optical.viking.visualization.zui.lib.Coordinate;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleInterface;
import com.sellara.optical.viking.visualization.zui.lib.GroupModuleId;

import java.util.List;

/**
 * What an application may do with a module held by the ZUI: place it, link it to its parents and
 * children, attach data and layouts to it, and reach its graphics.
 */
public interface GenericModuleDelegateI extends GenericModuleInterface {

    GenericModuleId getId();

    /**
     * @return the view the module is shown in
     */
    ViewType getViewType();

    /**
     * @return the view shown when zooming into the module, or null
     */
    ViewType getChildView();

    /**
     * May be null, since getChildView may return null.
     */
    void setChildView(ViewType childView);

    Coordinate getCoordinate();

    void setCoordinate(Coordinate coordinate);

    Object getAttribute(String key);

    void setAttribute(String key, Object value);

    /**
     * Children and parents are kept per view. getChildren() without a view gathers the children of
     * every view.
     */
    void addChild(ViewType viewType, GenericModuleId childId);

    void addParent(ViewType viewType, GenericModuleId parentId);

    /**
     * @return the children shown in the view
     */
    List<GenericModuleId> getChildren(ViewType viewType);

    /**
     * @return the children in every view
     */
    List<GenericModuleId> getChildren();

    void removeAllChildren(ViewType viewType);

    /**
     * Sets what places the children of the module in the view.
     */
    void setLayout(ViewType viewType, AbstractLayoutManager layout);

    /**
     * @return the groups the module is part of
     */
    List<GroupModuleId> getGroupModules();

    void setDeltaAlarmCount(AlarmCount deltaCount);

    /**
     * @return the graphic item of the module with the id, or null
     */
    VisualItem getSubComponentItem(String id);

    void removeAllZuiListeners();

    void dispose();
}
