package com.sellara.optical.viking.visualization.zui.engine.tooltip;

import com.sellara.optical.viking.visualization.zui.engine.VisualCanvas;
import com.sellara.optical.viking.visualization.zui.engine.VisualItem;
import com.sellara.optical.viking.visualization.zui.engine.alarms.AlarmCount;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.JViewport;

/**
 * Shows the tool tip of the visual item under the mouse. The owner is the component that gets the
 * mouse events over the canvas, which the viewport scrolls.
 */
public class ToolTipManager {

    /** distance of the tool tip from the mouse, in pixels */
    private static final int OFFSET = 12;

    private final VisualCanvas canvas;
    private final JViewport viewport;
    private Component currentToolTip;

    public ToolTipManager(VisualCanvas canvas, JViewport viewport, JComponent owner) {
        this.canvas = canvas;
        this.viewport = viewport;
        // A non-null text registers the owner with the Swing tool tip manager.
        owner.setToolTipText("");
    }

    /**
     * Mouse coordinates are relative to the owner, which the viewport scrolls. Adding the view
     * position gives canvas coordinates: a mouse at (5, 5) with the view at (100, 40) is at (105,
     * 45).
     */
    private Point toCanvasPoint(MouseEvent event) {
        Point view = viewport.getViewPosition();
        return new Point(event.getX() + view.x, event.getY() + view.y);
    }

    /**
     * Finds the tool tip of the item under the mouse.
     *
     * @return null when there is none, so no tool tip is shown
     */
    public String getToolTipText(MouseEvent event) {
        // Keeps the found component for createToolTip, which Swing calls after this method.
        Point canvasPoint = toCanvasPoint(event);
        VisualItem item = canvas.getVisualItemAt(canvasPoint);
        currentToolTip = item == null ? null : item.getToolTip(canvas.toModelPoint(canvasPoint));
        // The text is never shown, because createToolTip draws the component. It only has to be
        // non-null so that Swing shows a tool tip; null shows none.
        return currentToolTip == null ? null : "";
    }

    /**
     * @return a tool tip showing the component of the item under the mouse, or null
     */
    public JToolTip createToolTip() {
        // No item, or no tool tip for it, was found on the last call to getToolTipText.
        if (currentToolTip == null) {
            return null;
        }
        JToolTip toolTip = new JToolTip();
        toolTip.setLayout(new BorderLayout());
        // Adding the component to a new tool tip takes it out of the previous one, because an AWT
        // component has only one parent.
        toolTip.add(currentToolTip, BorderLayout.CENTER);
        // Sizes the tool tip to its content, not to the empty text.
        toolTip.setPreferredSize(currentToolTip.getPreferredSize());
        return toolTip;
    }

    public Point getToolTipLocation(MouseEvent event) {
        return new Point(event.getX() + OFFSET, event.getY() + OFFSET);
    }

    /**
     * @return the panel with, below it, the alarm counts of every severity in its colour; the
     *         panel alone when there are no counts
     */
    public static Component createAlarmDisplay(Component panel, AlarmCount alarmCount) {
        // No highest alarm is taken to mean there are no alarms to show.
        if (alarmCount == null || alarmCount.getHighestAlarmInfo() == null) {
            return panel;
        }
        JPanel counts = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
        for (AlarmCount.AlarmInfo info : alarmCount.getAlarmInfos()) {
            // The spaces pad the count inside its coloured box.
            JLabel label = new JLabel(" " + info.count + " ");
            label.setOpaque(true);
            label.setBackground(info.color);
            label.setForeground(Color.BLACK);
            label.setToolTipText(info.label);
            label.setBorder(BorderFactory.createLineBorder(Color.BLACK));
            counts.add(label);
        }
        JPanel display = new JPanel(new BorderLayout());
        display.add(panel, BorderLayout.CENTER);
        display.add(counts, BorderLayout.SOUTH);
        return display;
    }
}
