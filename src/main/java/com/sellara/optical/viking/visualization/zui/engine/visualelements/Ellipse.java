/*
 * Draws an ellipse that fits the bounding box given to the constructor. VisualObject.draw calls
 * fillShape first when fill is set, then drawOutline with the current line colour and thickness.
 */
package com.sellara.optical.viking.visualization.zui.engine.visualelements;

import com.sellara.optical.viking.visualization.zui.engine.Graphics2DFacade;

/**
 * An ellipse inside the given bounds.
 */
public class Ellipse extends VisualObject {

    public Ellipse(String id, float x, float y, float width, float height) {
        super(id, x, y, width, height);
    }

    @Override
    protected void fillShape(Graphics2DFacade g) {
        // The oval touches each side of the box, so equal width and height give a circle.
        g.fillOval(getX(), getY(), getWidth(), getHeight());
    }

    @Override
    protected void drawOutline(Graphics2DFacade g) {
        g.drawOval(getX(), getY(), getWidth(), getHeight());
    }
}
