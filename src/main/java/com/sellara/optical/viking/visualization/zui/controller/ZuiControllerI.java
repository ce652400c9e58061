/*
 * Declares the calls an application makes on the zoomable interface. It provides the Swing panel
 * to embed, refreshing, the current view, focused modules, and one getter for each service.
 * Dispose is also part of it.
 */
package com.sellara.optical.viking.visualization.zui.controller;

import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;

import java.util.List;

import javax.swing.JPanel;

/**
 * Entry point of the zoomable user interface: its views, the focused modules and its services.
 */
public interface ZuiControllerI {

    ViewType getCurrentView();

    JPanel getViewerPanel();

    void refreshView();

    void refreshIfInView(ViewType viewType);

    ViewType convertViewType(ViewType viewType);

    /**
     * Focus is read and cleared per view type, while the two setters below take only module ids
     * and no view type.
     */
    GenericModuleId getFocusModuleId(ViewType viewType);

    List<GenericModuleId> getFocusModuleIds(ViewType viewType);

    void setFocusModuleId(GenericModuleId moduleId);

    void setFocusModuleIds(List<GenericModuleId> moduleIds);

    void clearFocusModuleIds(ViewType viewType);

    ZuiModuleI getZuiModuleI();

    ZuiGroupI getZuiGroupI();

    ZuiAlarmI getZuiAlarmI();

    ZuiOverlayI getZuiOverlayI();

    ZuiWidgetI getZuiWidgetI();

    ZuiEventServicesI getZuiEventServicesI();

    ZuiMovementI getZuiMovementI();

    ZuiHudI getZuiHudI();

    void dispose();
}
