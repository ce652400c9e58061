/*
 * Combines filters with a logical or.
 */
package com.sellara.optical.viking.visualization.zui.controller.module.filters;

import com.sellara.optical.viking.visualization.zui.lib.GenericModule;

/**
 * Selects the modules that any of its filters selects.
 */
public class OrFilter implements Filter {

    private final Filter[] filters;

    public OrFilter(Filter... filters) {
        // Cloned so that later changes to the caller's array do not alter this filter; the filter
        // objects themselves stay shared.
        this.filters = filters.clone();
    }

    @Override
    public boolean isIncluded(GenericModule module) {
        for (Filter filter : filters) {
            if (filter.isIncluded(module)) {
                return true;
            }
        }
        // Also reached when there are no filters, so an empty OrFilter includes nothing.
        return false;
    }
}
