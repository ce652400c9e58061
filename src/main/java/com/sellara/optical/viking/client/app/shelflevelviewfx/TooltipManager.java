/*
 * Shows a card or port tooltip at a recorded place on a one-second timer, and hides tooltip
 * windows on request. showTooltip stores the tooltip, node and screen position in fields; every
 * second after a one-second delay, the timer thread posts a task to the JavaFX thread that shows
 * the stored tooltip if tooltips are enabled and the scene's window has focus. hideTooltips clears
 * that record, and cleanUp cancels the timer and drops the references.
 */
package com.sellara.optical.viking.client.app.shelflevelviewfx;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Tooltip;
import javafx.stage.Window;

public class TooltipManager
{
    /**
     * Releases the references held by this manager.
     */
    public void cleanUp()
    {
        scene = null;
        scene = null;
        // cancel stops future ticks, but a task already posted with runLater can still run; its
        // null checks then skip showing.
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        tooltip = null;
        node = null;
    }

    /**
     * Both flags are checked when a tooltip is recorded and again on each timer tick.
     */
    protected boolean useTooltips;
    protected boolean disable = false;
    protected Scene scene;
    protected Timer timer;
    protected Tooltip tooltip;
    protected Node node;
    protected double x;
    protected double y;

    public TooltipManager(Scene scene, boolean useTooltipManager)
    {
        this.scene = scene;
        this.useTooltips = useTooltipManager;
        timer = new Timer();
        // Every second, shows the pending tooltip if the scene's window is focused
        timer.schedule(new TimerTask() {
            @Override
            public void run()
            {
                // The timer runs on its own thread, not the JavaFX application thread, so showing
                // the tooltip goes through Platform.runLater.
                Platform.runLater(new Runnable() {
                    public void run()
                    {
                        if (useTooltips && !disable && tooltip != null && node != null && scene != null) {
                            if (scene.getWindow() != null
                                    && scene.getWindow().isFocused()) {
                                try {
                                    // Runs on every tick while the fields stay set, so the same
                                    // tooltip is shown again until hideTooltips or another
                                    // showTooltip replaces it; exceptions from show are ignored.
                                    tooltip.show(node, x, y);
                                } catch (Exception x) { }
                            }
                        }
                    }
                });
            }
        }, 1000, 1000);
    }

    public void showTooltip(CardGraphic cardGraphic, final Node node, double x, double y)
    {
        // Clears the previous record first, so when tooltips are off nothing stays pending; a null
        // graphic stores a null tooltip, which the timer skips.
        hideTooltips();
        if (useTooltips && !disable) {
            Tooltip tt = cardGraphic != null ? cardGraphic.getTooltip() : null;
            showTooltip(tt, node, x, y);
        }
    }

    public void showTooltip(PortGraphic portGraphic, final Node node, double x, double y)
    {
        hideTooltips();
        if (useTooltips && !disable) {
            Tooltip tt = portGraphic != null ? portGraphic.getTooltip() : null;
            showTooltip(tt, node, x, y);
        }
    }

    // Stores the tooltip and position for the timer to show
    private void 
    showTooltip(Tooltip tooltip, final Node node, double x, double y)
    {
        this.tooltip = tooltip;
        this.node = node;
        this.x = x;
        this.y = y;
    }

    /**
     * Hides every tooltip window that is currently showing.
     */
    public void hideTooltips()
    {
        tooltip = null;
        node = null;
        if(null != scene && null != scene.getWindow()){
            
        scene.getWindow();
        // Scans every open window, not only this scene's, so showing tooltips from other scenes
        // are hidden too; the scan runs only when the scene has a window.
        Iterator<Window> winIter = Window.getWindows().iterator();
        while (winIter.hasNext())
        {
            Window t = winIter.next();
            if (t instanceof Tooltip && ((Tooltip) t).isShowing())
            {
                // Each hide is deferred to the JavaFX thread, with the window reference captured
                // for that later call.
                Platform.runLater(new Runnable() {
                    public void run()
                    {
                        try {
                        
                        ((Tooltip) t).hide();
                        }catch (Exception x) { }
                    }
                });
            }
        }
  }
  }
}
