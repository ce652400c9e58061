package com.sellara.optical.viking.visualization.zui.engine;

import java.awt.geom.Point2D;

/**
 * A mouse event on the visual canvas, with the point in model coordinates.
 */
public class VisualCanvasMouseEvent {

    private final Point2D.Float modelPoint;

    /**
     * Carries only the model point; the Swing event reaches CanvasListener separately.
     */
    public VisualCanvasMouseEvent(Point2D.Float modelPoint) {
        this.modelPoint = modelPoint;
    }

    public Point2D.Float getModelPoint() {
        return modelPoint;
    }
}
