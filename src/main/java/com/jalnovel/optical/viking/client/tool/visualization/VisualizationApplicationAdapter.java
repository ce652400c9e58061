/*
 * Provides the state that every visualization application shares, so that subclasses only supply
 * their drawing, panels and names. The container and ZUI controller are set from outside; the view
 * gives the controller's viewer panel. Events go to the registered listeners on the event dispatch
 * thread. stop calls destroy, which drops the listeners, focus, populated flag, controller and
 * container, so that afterwards busyApp and showStatus do nothing and getView returns null.
 */
package com.jalnovel.optical.viking.client.tool.visualization;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.controller.ZuiControllerI;
import com.sellara.optical.viking.visualization.zui.lib.GenericModuleId;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.tool.visualization.shared.PropertyType;
import com.jalnovel.optical.viking.client.tool.visualization.shared.RefreshType;

import java.awt.Component;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.SwingUtilities;

/**
 * The state and behaviour that the visualization applications share: their container, ZUI
 * controller, view type, focus, refresh time, populated flag and listeners.
 */
public abstract class VisualizationApplicationAdapter implements VisualizationApplicationI {

    protected VisualizationContainerI visualizationContainer;
    protected ZuiControllerI zuiController;
    protected ViewType myViewType;

    /**
     * The listener list is copy-on-write, so a listener that removes itself while an event is
     * being delivered does not disturb the loop that delivers it.
     */
    private final List<VisualizationApplicationListener> listeners =
        new CopyOnWriteArrayList<VisualizationApplicationListener>();
    private GenericModuleId focusId;
    private boolean populated;
    private Date lastRefreshTime;

    public VisualizationApplicationAdapter(VisualizationContainerI container) {
        visualizationContainer = container;
    }

    @Override
    public void setZuiController(ZuiControllerI zuiController) {
        this.zuiController = zuiController;
    }

    @Override
    public void setViewType(ViewType viewType) {
        myViewType = viewType;
    }

    @Override
    public ViewType getViewType() {
        return myViewType;
    }

    @Override
    public void addSourceSession(Viking product) {
        addSession(product);
    }

    @Override
    public void refresh(RefreshType refreshType) {
        // Only stamps the time; it neither informs the container nor fires an event.
        lastRefreshTime = new Date();
    }

    @Override
    public void propertyChanged(PropertyType type) {
        // the applications read the properties when they draw
    }

    @Override
    public String[] getHudText() {
        // The HUD shows two lines: the application name, then the focus title, which is empty
        // while nothing has the focus.
        return new String[] { getApplicationName(), getFocusTitle() };
    }

    @Override
    public String getFocusTitle() {
        return (focusId == null) ? "" : focusId.getIdString();
    }

    @Override
    public GenericModuleId getFocusId() {
        return focusId;
    }

    /**
     * Takes the focus and shows the module in the component and detail panels.
     */
    @Override
    public boolean setFocusId(GenericModuleId id) {
        // A null id clears the focus. The returned panels are not kept, and the method always
        // reports success.
        focusId = id;
        getComponentPanel(id);
        getDetailPanel(id);
        return true;
    }

    @Override
    public boolean getPopulated() {
        return populated;
    }

    @Override
    public void setPopulated(boolean populated) {
        this.populated = populated;
    }

    @Override
    public Date getLastRefreshTime() {
        return lastRefreshTime;
    }

    @Override
    public void setLastRefreshTime(Date lastRefreshTime, boolean updateContainer) {
        this.lastRefreshTime = lastRefreshTime;
        // Passing false stores the time here only and leaves the container's time unchanged.
        if (updateContainer && (visualizationContainer != null)) {
            visualizationContainer.setLastRefreshTime(lastRefreshTime);
        }
    }

    @Override
    public void addApplicationListener(VisualizationApplicationListener listener) {
        // Adding a listener twice still registers it once, so each event reaches it only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeApplicationListener(VisualizationApplicationListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void clearApplicationListeners() {
        listeners.clear();
    }

    /**
     * Hands the event to the listeners on the event dispatch thread.
     */
    protected void fireApplicationEvent(final ApplicationEvent event) {
        Runnable fire = new Runnable() {
            @Override
            public void run() {
                for (VisualizationApplicationListener listener : listeners) {
                    listener.applicationEventOccurred(event);
                }
            }
        };
        // On the event dispatch thread the listeners run at once; from any other thread they are
        // queued there.
        if (SwingUtilities.isEventDispatchThread()) {
            fire.run();
        } else {
            SwingUtilities.invokeLater(fire);
        }
    }

    @Override
    public void busyApp(boolean busy) {
        if (visualizationContainer != null) {
            visualizationContainer.setBusy(busy);
        }
    }

    @Override
    public void showStatus(String status) {
        if ((visualizationContainer != null) && (status != null)) {
            visualizationContainer.showStatus(status);
        }
    }

    @Override
    public Component getView() {
        return (zuiController == null) ? null : zuiController.getViewerPanel();
    }

    @Override
    public void start() {
        // the container starts the applications by refreshing them
    }

    @Override
    public void stop() {
        destroy();
    }

    @Override
    public void disconnect() {
        // the applications hold no connection of their own
    }

    @Override
    public void destroy() {
        // The last refresh time and the view type survive destroy.
        listeners.clear();
        focusId = null;
        populated = false;
        zuiController = null;
        visualizationContainer = null;
    }
}
