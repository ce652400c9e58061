package com.jalnovel.common.widgets;

/**
 * Widget Level Resource Adapter Interface
 *
 */
public interface WidgetResource {
    /**
     * Loaded once when the interface is initialized; a missing bundle throws here.
     */
    ResourceAdapter bundle = new ResourceAdapter("com.jalnovel.common.widgets.WidgetResources", WidgetResource.class.getClassLoader());
}
