package com.sellara.optical.viking.visualization.zui.engine;

import java.awt.Component;
import java.awt.geom.Point2D;

/**
 * A graphic drawn on the visual canvas, placed and sized in model coordinates.
 */
public interface VisualItem {

    float getX();

    float getY();

    float getWidth();

    float getHeight();

    void drawAllGraphics(Graphics2DFacade g2d);

    /**
     * @return the tool tip shown at the point, or null for none
     */
    Component getToolTip(Point2D.Float mousePoint);

    /**
     * @return true when the item handled the click
     */
    boolean mouseClicked(VisualCanvasMouseEvent event);
}
