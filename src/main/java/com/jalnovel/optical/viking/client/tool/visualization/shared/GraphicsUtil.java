package com.jalnovel.optical.viking.client.tool.visualization.shared;

import com.sellara.optical.viking.visualization.zui.engine.Graphics2DFacade;
import com.sellara.optical.viking.visualization.zui.engine.GraphicsManager;

import java.awt.Color;
import java.awt.geom.Point2D;

/**
 * Drawing helpers shared by the graphics of the visualization views.
 */
public final class GraphicsUtil {

    private static final Color LIGHT_EDGE = Color.WHITE;

    private static final Color DARK_EDGE = Color.DARK_GRAY;

    private GraphicsUtil() {
    }

    /**
     * Draws the outline of the rectangle, in the current paint, inside its bounds.
     */
    public static void drawBorder(Graphics2DFacade g, BasicStrokeType stroke, float x, float y, float width,
            float height) {
        // The stroke is centred on the line, so insetting by half its width keeps it inside the
        // bounds. Width 4 at x=0, width 100: the edges sit at 2 and 98 and cover 0..4 and 96..100.
        float inset = stroke.getLineWidth() / 2;
        float left = x + inset;
        float top = y + inset;
        float right = x + width - inset;
        float bottom = y + height - inset;
        // No paint is set; the outline takes whatever paint the caller left on g.
        g.setStroke(stroke);
        g.drawLine(left, top, right, top);
        g.drawLine(right, top, right, bottom);
        g.drawLine(right, bottom, left, bottom);
        g.drawLine(left, bottom, left, top);
    }

    /**
     * Draws the outline so the rectangle looks raised: light on the top and left, dark on the
     * bottom and right.
     */
    public static void drawRaisedBorder(Graphics2DFacade g, BasicStrokeType stroke, float x, float y, float width,
            float height) {
        drawBevel(g, stroke, x, y, width, height, LIGHT_EDGE, DARK_EDGE);
    }

    /**
     * Draws the outline so the rectangle looks sunken: dark on the top and left, light on the
     * bottom and right.
     */
    public static void drawSunkenBorder(Graphics2DFacade g, BasicStrokeType stroke, float x, float y, float width,
            float height) {
        drawBevel(g, stroke, x, y, width, height, DARK_EDGE, LIGHT_EDGE);
    }

    private static void drawBevel(Graphics2DFacade g, BasicStrokeType stroke, float x, float y, float width,
            float height, Color topLeft, Color bottomRight) {
        // Same half-width inset as drawBorder, so both borders cover the same pixels.
        float inset = stroke.getLineWidth() / 2;
        float left = x + inset;
        float top = y + inset;
        float right = x + width - inset;
        float bottom = y + height - inset;
        g.setStroke(stroke);
        // The bottom and right edges are drawn last, so their colour wins where the lines overlap
        // at the top-right and bottom-left corners.
        g.setPaint(topLeft);
        g.drawLine(left, top, right, top);
        g.drawLine(left, top, left, bottom);
        g.setPaint(bottomRight);
        g.drawLine(left, bottom, right, bottom);
        g.drawLine(right, top, right, bottom);
    }

    /**
     * Draws the outline of the rectangle in the colour of selected items.
     */
    public static void drawHighlight(Graphics2DFacade g, BasicStrokeType stroke, float x, float y, float width,
            float height) {
        // The selected colour stays on g after the call, because drawBorder uses the current
        // paint.
        g.setPaint(GraphicsManager.getColor(GraphicsManager.GraphicConstant.SELECTED));
        drawBorder(g, stroke, x, y, width, height);
    }

    /**
     * Draws an arrow from (x1, y1) to (x2, y2) with a head of the given length and width at (x2,
     * y2); a closed head is drawn as a triangle.
     */
    public static void drawArrow(Graphics2DFacade g, float x1, float y1, float x2, float y2, float headLength,
            float headWidth, boolean closedHead) {
        // The line uses the current stroke and paint; this method sets neither.
        g.drawLine(x1, y1, x2, y2);
        double length = Math.hypot(x2 - x1, y2 - y1);
        // A zero-length arrow has no direction and would divide by zero, giving NaN. Only the
        // line, a single point, is drawn.
        if (length == 0) {
            return;
        }
        // (ux, uy) is the unit direction and (-uy, ux) its perpendicular. From (0,0) to (10,0)
        // with head 4 by 2: base (6,0), left (6,1), right (6,-1).
        double ux = (x2 - x1) / length;
        double uy = (y2 - y1) / length;
        float baseX = (float) (x2 - ux * headLength);
        float baseY = (float) (y2 - uy * headLength);
        float leftX = (float) (baseX - uy * headWidth / 2);
        float leftY = (float) (baseY + ux * headWidth / 2);
        float rightX = (float) (baseX + uy * headWidth / 2);
        float rightY = (float) (baseY - ux * headWidth / 2);
        g.drawLine(x2, y2, leftX, leftY);
        g.drawLine(x2, y2, rightX, rightY);
        if (closedHead) {
            // A closed head is the outline of a triangle; it is not filled.
            g.drawLine(leftX, leftY, rightX, rightY);
        }
    }

    /**
     * @return whether the point lies in the rectangle
     */
    public static boolean rectangleContainsPoint(float x, float y, float width, float height, Point2D.Float point) {
        // Edges count as inside. A null point is never contained, and a negative width or height
        // contains no point.
        return point != null && point.x >= x && point.x <= x + width && point.y >= y && point.y <= y + height;
    }
}
