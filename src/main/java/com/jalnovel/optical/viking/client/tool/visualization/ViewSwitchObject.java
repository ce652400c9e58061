package com.jalnovel.optical.viking.client.tool.visualization;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;

/**
 * A view that the user may switch to, as shown in the view modes combo box and menu.
 */
public class ViewSwitchObject {

    private final ViewType viewType;

    public ViewSwitchObject(ViewType viewType) {
        this.viewType = viewType;
    }

    public ViewType getViewType() {
        return viewType;
    }

    @Override
    public String toString() {
        // The combo box and menu show this text, and handleViewModes matches menu items against
        // it; if two names match, the last one wins.
        return viewType.getDisplayName();
    }
}
