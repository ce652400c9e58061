/*
 * Declares what a visualization container expects of each of its views. That covers set-up (init,
 * property model, view type, ZUI controller, sessions), refreshing together with the populated
 * flag, the focus and the panels for a module, the HUD text, listeners of application events, busy
 * and status reports, and a life cycle from start through stop and disconnect to destroy.
 */
package com.jalnovel.optical.viking.client.tool.visualization;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.controller.ZuiControllerI;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.tool.visualization.shared.PropertyModelI;
import com.jalnovel.optical.viking.client.tool.visualization.shared.PropertyType;
import com.jalnovel.optical.viking.client.tool.visualization.shared.RefreshType;

import java.awt.Component;
import java.util.Date;

import javax.swing.JComponent;

/**
 * One view of the visualization (network, site, shelf, port...), held by a
 * {@link VisualizationContainerI} and drawn through the ZUI controller.
 */
public interface VisualizationApplicationI {

    void init();

    void setPropertyModel(PropertyModelI propertyModel);

    void propertyChanged(PropertyType type);

    void setViewType(ViewType viewType);

    ViewType getViewType();

    void setZuiController(ZuiControllerI zuiController);

    /**
     * In the shared adapter, a source session is handled exactly like any other session.
     */
    void addSourceSession(Viking product);

    void addSession(Viking product);

    void refresh(RefreshType refreshType);

    JComponent getComponentPanel(GenericModuleId context);

    JComponent getDetailPanel(GenericModuleId context);

    String[] getHudText();

    String getApplicationName();

    String getFocusTitle();

    GenericModuleId getFocusId();

    /**
     * The result tells whether the focus was taken; the shared adapter always returns true.
     */
    boolean setFocusId(GenericModuleId id);

    void setInnerViewType(ViewType type, int levels);

    /**
     * During a refresh, the action handler reads this flag to decide whether every application has
     * finished.
     */
    boolean getPopulated();

    void setPopulated(boolean populated);

    Date getLastRefreshTime();

    /**
     * With updateContainer true, the time is also passed on to the container.
     */
    void setLastRefreshTime(Date lastRefreshTime, boolean updateContainer);

    void addApplicationListener(VisualizationApplicationListener listener);

    void removeApplicationListener(VisualizationApplicationListener listener);

    void clearApplicationListeners();

    void busyApp(boolean busy);

    void showStatus(String status);

    Component getView();

    void start();

    void stop();

    void disconnect();

    void destroy();
}
