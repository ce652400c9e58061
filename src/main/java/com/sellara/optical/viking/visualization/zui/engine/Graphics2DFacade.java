/*
 * Wraps a Graphics2D so visual items can draw with float model coordinates. Each shape method
 * builds a Rectangle2D, Ellipse2D or Line2D float shape and passes it to the wrapped graphics to
 * fill or draw. Paint, font, stroke and rotation calls go straight through. The current paint,
 * stroke and transform live in the wrapped Graphics2D, so anything set through one call stays in
 * effect for every later call on the same graphics.
 */
package com.sellara.optical.viking.visualization.zui.engine;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import com.jalnovel.optical.viking.client.tool.visualization.shared.BasicStrokeType;

import java.awt.Stroke;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * Drawing surface handed to visual items: a Graphics2D taking model coordinates as floats.
 */
public class Graphics2DFacade {

    private final Graphics2D g2d;

    public Graphics2DFacade(Graphics2D g2d) {
        this.g2d = g2d;
    }

    public void setPaint(Paint paint) {
        g2d.setPaint(paint);
    }

    public void setFont(Font font) {
        g2d.setFont(font);
    }

    public void setStroke(Stroke stroke) {
        g2d.setStroke(stroke);
    }

    /**
     * Draws with the shared stroke of the line width.
     */
    public void setStroke(BasicStrokeType stroke) {
        // A null stroke type is ignored, which leaves the stroke already set in place.
        if (stroke != null) {
            g2d.setStroke(stroke.getBasicStroke());
        }
    }

    public void drawString(String text, float x, float y) {
        g2d.drawString(text, x, y);
    }

    public void fillRect(float x, float y, float width, float height) {
        g2d.fill(new Rectangle2D.Float(x, y, width, height));
    }

    public void drawRect(float x, float y, float width, float height) {
        g2d.draw(new Rectangle2D.Float(x, y, width, height));
    }

    public void drawOval(float x, float y, float width, float height) {
        g2d.draw(new Ellipse2D.Float(x, y, width, height));
    }

    public void fillOval(float x, float y, float width, float height) {
        g2d.fill(new Ellipse2D.Float(x, y, width, height));
    }

    public void drawLine(float x1, float y1, float x2, float y2) {
        g2d.draw(new Line2D.Float(x1, y1, x2, y2));
    }

    public void rotate(double theta) {
        g2d.rotate(theta);
    }

    /**
     * Turns about the point (x, y) instead of the origin, and the turn stays in effect for later
     * drawing.
     */
    public void rotate(double theta, float x, float y) {
        g2d.rotate(theta, x, y);
    }
}
