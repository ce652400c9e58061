/*
 * Draws a straight segment between two end points. It keeps the points as given and passes their
 * bounding box to the superclass for bounds and hit tests.
 */
package com.sellara.optical.viking.visualization.zui.engine.visualelements;

import com.sellara.optical.viking.visualization.zui.engine.Graphics2DFacade;

/**
 * A straight line from (x1, y1) to (x2, y2).
 */
public class Line extends VisualObject {

    private final float x1;
    private final float x2;
    private final float y1;
    private final float y2;

    /**
     * The arguments come in the order x1, x2, y1, y2, not as point pairs.
     */
    public Line(String id, float x1, float x2, float y1, float y2) {
        // Normalises the box, so (5, 1) to (2, 4) gives x 2, y 1, width 3 and height 3.
        super(id, Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
        this.x1 = x1;
        this.x2 = x2;
        this.y1 = y1;
        this.y2 = y2;
    }

    /**
     * A line has no area, so fill draws nothing.
     */
    @Override
    protected void fillShape(Graphics2DFacade g) {
    }

    @Override
    protected void drawOutline(Graphics2DFacade g) {
        g.drawLine(x1, y1, x2, y2);
    }
}
