package com.sellara.optical.viking.visualization.zui.data;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;

/**
 * Something that happened in the ZUI: a module was selected or unselected, or the view changed.
 */
public class ZuiEvent {

    public enum EventType {
        MODULE_SELECTED, MODULE_UNSELECTED, VIEW_CHANGED
    }

    private final EventType type;
    private final GenericModuleId id;
    private final ViewType oldView;
    private final ViewType newView;

    /**
     * For module selection and unselection; both views are always null here, whatever type is
     * given.
     */
    public ZuiEvent(GenericModuleId id, EventType type) {
        this.type = type;
        this.id = id;
        this.oldView = null;
        this.newView = null;
    }

    /**
     * A change of the view shown.
     */
    public ZuiEvent(ViewType oldView, ViewType newView) {
        // A view change never carries a module, so getId returns null for it.
        this.type = EventType.VIEW_CHANGED;
        this.id = null;
        this.oldView = oldView;
        this.newView = newView;
    }

    public EventType getType() {
        return type;
    }

    /**
     * @return the module selected or unselected, null for a view change
     */
    public GenericModuleId getId() {
        return id;
    }

    public ViewType getOldView() {
        return oldView;
    }

    public ViewType getNewView() {
        return newView;
    }
}
