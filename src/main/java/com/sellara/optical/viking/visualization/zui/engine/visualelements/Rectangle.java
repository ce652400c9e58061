/*
 * Draws an axis-aligned rectangle over its bounds. When fill is set it is filled with fillRect,
 * then outlined with drawRect in the current line colour and thickness.
 */
package com.sellara.optical.viking.visualization.zui.engine.visualelements;

import com.sellara.optical.viking.visualization.zui.engine.Graphics2DFacade;

/**
 * A rectangle.
 */
public class Rectangle extends VisualObject {

    public Rectangle(String id, float x, float y, float width, float height) {
        super(id, x, y, width, height);
    }

    @Override
    protected void fillShape(Graphics2DFacade g) {
        g.fillRect(getX(), getY(), getWidth(), getHeight());
    }

    @Override
    protected void drawOutline(Graphics2DFacade g) {
        g.drawRect(getX(), getY(), getWidth(), getHeight());
    }
}
