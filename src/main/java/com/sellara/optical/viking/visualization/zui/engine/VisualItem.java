package com.sellara.optical.viking.visualization.zui.engine;

import java.awt.Component;
import java.awt.geom.Point2D;

/**
 * A graphic drawn on the visual canvas, identified by its ID and placed and sized in model
 * coordinates.
 */
public abstract class VisualItem {

    /**
     * Position and size are final, so an item is replaced rather than moved.
     */
    private final String id;
    private final float x;
    private final float y;
    private final float width;
    private final float height;

    /**
     * x and y give the top left corner in model units. The canvas draws items of zero width and
     * height, such as lines and points, wherever it is scrolled.
     */
    protected VisualItem(String id, float x, float y, float width, float height) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public String getId() {
        return id;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public abstract void draw(Graphics2DFacade g);

    /**
     * @return the tool tip shown at the point, or null for none
     */
    public Component getToolTip(Point2D.Float mousePoint) {
        return null;
    }

    /**
     * @return true when the item handled the click
     */
    public boolean mouseClicked(VisualCanvasMouseEvent event) {
        return false;
    }

    /**
     * @return whether the model point lies on the item
     */
    public boolean contains(Point2D.Float point) {
        // Edges count as inside, so an item of zero size contains only its exact corner point.
        return point.x >= x && point.x <= x + width && point.y >= y && point.y <= y + height;
    }
}
