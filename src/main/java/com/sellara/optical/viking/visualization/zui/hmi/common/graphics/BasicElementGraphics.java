package com.sellara.optical.viking.visualization.zui.hmi.common.graphics;

import com.sellara.optical.viking.visualization.zui.controller.ViewType;
import com.sellara.optical.viking.visualization.zui.engine.ToolTipInfoI;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.Rectangle;
import com.sellara.optical.viking.visualization.zui.engine.visualelements.VisualObject;
import com.sellara.optical.viking.visualization.zui.lib.graphics.FontCache;
import com.sellara.optical.viking.visualization.zui.lib.graphics.FontType;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;

/**
 * Builds the shapes of an element of a view. Shapes are designed in element units from (minX,
 * minY) and placed at (parentX, parentY) in the world, scaled so that the element keeps its size
 * on screen at the upper zoom bound of the view.
 */
public abstract class BasicElementGraphics implements ToolTipInfoI {

    protected final ViewType viewType;

    /** whether the graphics show the element from outside, else from inside */
    protected final boolean external;

    protected float minX = 0f;
    protected float minY = 0f;
    protected float parentX = 0f;
    protected float parentY = 0f;

    private float scale;

    protected BasicElementGraphics(ViewType viewType, boolean external) {
        this.viewType = viewType;
        this.external = external;
        // Scale is 1 divided by the upper zoom bound: a bound of 4 gives 0.25. Without a view
        // type, the scale is 1.
        this.scale = viewType == null ? 1f : 1f / viewType.getUpperZoomBound();
    }

    /**
     * @return the shapes of the element with the id, placed at (superX, superY); none unless a
     *         subclass draws some
     */
    public ArrayList<VisualObject> getGraphics(String id, float superX, float superY) {
        return new ArrayList<VisualObject>();
    }

    /**
     * Sets how many world units one element unit takes.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    protected float calculateX(double x) {
        // Converts element units to world units: parentX + (x - minX) * scale. With parentX 100,
        // minX 0 and scale 0.25, x 40 gives 110.
        return (float) (parentX + (x - minX) * scale);
    }

    protected float calculateY(double y) {
        return (float) (parentY + (y - minY) * scale);
    }

    protected float calculateWidth(double width) {
        return (float) (width * scale);
    }

    protected float calculateHeight(double height) {
        return (float) (height * scale);
    }

    protected Font calculateFont(FontType type, int style, int size) {
        // The font is never smaller than 1: size 12 at scale 0.25 gives 3, and size 2 at scale 0.1
        // gives 1.
        return FontCache.get(type, style, Math.max(1, Math.round(size * scale)));
    }

    /**
     * The frame of a card: a rectangle filled with the colour, outlined with the line thickness.
     * The font offsets and size are those of the card's label, which the card places itself.
     */
    protected Rectangle getRectangle(String id, float x, float y, float width, float height, float lineThickness,
            float fontOffsetX, float fontOffsetY, int baseFontSize, Color fillColor) {
        // The font offsets and base size are not used here.
        Rectangle rectangle = new Rectangle(id, calculateX(x), calculateY(y), calculateWidth(width),
                calculateHeight(height));
        rectangle.setLineThickness(lineThickness);
        rectangle.setFill(true);
        rectangle.setFillColor(fillColor);
        return rectangle;
    }

    /**
     * A border that looks raised: light on the top and left, dark on the bottom and right. The
     * thickness is in world units.
     */
    protected ArrayList<VisualObject> getRaisedBorder(float x, float y, float width, float height, Color background,
            float thickness) {
        return getBorder(x, y, width, height, background.brighter(), background.darker(), thickness);
    }

    /**
     * A border that looks lowered: dark on the top and left, light on the bottom and right.
     */
    protected ArrayList<VisualObject> getLoweredBorder(float x, float y, float width, float height, Color background,
            float thickness) {
        return getBorder(x, y, width, height, background.darker(), background.brighter(), thickness);
    }

    private ArrayList<VisualObject> getBorder(float x, float y, float width, float height, Color topLeft,
            Color bottomRight, float thickness) {
        // Divides out the scale so the edge is the given thickness in world units once
        // calculateWidth applies the scale. Thickness 2 at scale 0.5 gives 4 element units, which
        // become 2 world units. A zero scale would divide by zero, so the thickness is used as it
        // stands.
        float edge = scale == 0 ? thickness : thickness / scale;
        ArrayList<VisualObject> border = new ArrayList<VisualObject>(4);
        border.add(edge("top", x, y, width, edge, topLeft));
        border.add(edge("left", x, y, edge, height, topLeft));
        // The bottom and right edges lie inside the box, so the border never goes beyond the width
        // and height.
        border.add(edge("bottom", x, y + height - edge, width, edge, bottomRight));
        border.add(edge("right", x + width - edge, y, edge, height, bottomRight));
        return border;
    }

    private Rectangle edge(String side, float x, float y, float width, float height, Color color) {
        Rectangle rectangle = new Rectangle("border " + side, calculateX(x), calculateY(y), calculateWidth(width),
                calculateHeight(height));
        // The outline has the same colour as the fill, so each edge shows as one solid block.
        rectangle.setLineColor(color);
        rectangle.setFill(true);
        rectangle.setFillColor(color);
        return rectangle;
    }

    /**
     * No tool tip unless an element gives one.
     */
    public Component getComponent() {
        return null;
    }
}
