package com.sellara.optical.viking.visualization.zui.controller.module.filters;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.lib.GenericModule;

/**
 * Selects the modules of a type, of a view, or of both. A filter with neither selects every
 * module.
 */
public class GenericModuleFilter implements Filter {

    private final boolean exactType;
    private Class<?> myType;
    private ViewType myView;

    public GenericModuleFilter() {
        this(false);
    }

    /**
     * @param exactType whether a module must be of the type itself, rather than of a subtype too
     */
    public GenericModuleFilter(boolean exactType) {
        this.exactType = exactType;
    }

    /**
     * Null drops the type test.
     */
    public void setMyType(Class<?> myType) {
        this.myType = myType;
    }

    public void setMyView(ViewType myView) {
        this.myView = myView;
    }

    @Override
    public boolean isIncluded(GenericModule module) {
        // With exactType, a subclass of myType is rejected. For type A and a module of subclass B,
        // getClass() != A excludes it, while isInstance would include it.
        if (myType != null && (exactType ? module.getClass() != myType : !myType.isInstance(module))) {
            return false;
        }
        // When a view is set, a module whose view is null is excluded.
        return myView == null || myView.equals(module.getViewType());
    }
}
