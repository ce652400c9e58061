package com.jalnovel.optical.launcher;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;

import javax.swing.Icon;

/**
 * CloseIcon is the icon used to paint a close dismiss icon in the right hand
 * corner of the Launcher's work area.
 * 
 */
public class CloseIcon implements Icon {

    private Rectangle rect;
    private int iconSize;
    /**
     * Inset in pixels between the icon edge and the ends of the X.
     */
    private int gap = 3;
    private boolean show;

    /**
     * Default is a 10 pixel icon drawn in its regular colors.
     */
    CloseIcon() {
        this(10, true);
    }

    /**
     * Construct a CloseIcon.
     * 
     * @param iconSize
     *            the size of the icon in pixels
     * @param show
     *            <code>true</code> to show the icon in regular color or
     *            <code>false</code> to show the icon in its background color
     */
    CloseIcon(int iconSize, boolean show) {
        this.iconSize = iconSize;
        this.show = show;
    }

    /**
     * @see Icon#paintIcon(Component, Graphics, int, int)
     */
    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        Color c1 = Color.darkGray;
        Color c2 = Color.black;
        Color c3 = Color.white;

        if (!show) {
            // All three colors become the component background, so the icon keeps its space but is
            // invisible.
            Color bkg = c.getBackground();
            c3 = c1 = c2 = bkg;
        }

        y = y + 0; // indentation
        // The last painted bounds are kept so callers can hit-test clicks on the icon through
        // getRect.
        this.rect = new Rectangle(x, y, this.iconSize, this.iconSize);

        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Light top and left edges with dark bottom and right edges give a raised look; size minus
        // 1 keeps lines inside the square, e.g. size 10 draws from x to x+9.
        g2.setColor(c3);
        g2.drawLine(x, y, x, y + this.iconSize - 1);
        g2.drawLine(x, y, x + this.iconSize - 1, y);

        g2.setColor(c1);
        g2.drawLine(x + this.iconSize - 1, y, x + this.iconSize - 1, y + this.iconSize - 1);
        g2.drawLine(x + this.iconSize - 1, y + this.iconSize - 1, x, y + this.iconSize - 1);

        g2.setColor(c2);
        // use a 1.5-pixel-wide rounded line
        Stroke stroke = new BasicStroke(1.5f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
        g2.setStroke(stroke);

        // first draw a diagonal line part of a cross "X"
        g2.drawLine(x + this.gap, y + this.gap, x + this.iconSize - 1 - this.gap, y + iconSize - 1 - this.gap);

        // then draw the other diagonal line of the cross "X"
        g2.drawLine(x + this.iconSize - 1 - this.gap, y + this.gap, x + this.gap, y + this.iconSize - 1 - this.gap);
    }

    boolean isShow() {
        return this.show;
    }

    /**
     * @see Icon#getIconWidth()
     */
    @Override
    public int getIconWidth() {
        return this.iconSize;
    }

    /**
     * @see Icon#getIconHeight()
     */
    @Override
    public int getIconHeight() {
        return this.iconSize + 0; // indentation
    }

    /**
     * Null until the icon has been painted once.
     */
    public Rectangle getRect() {
        return this.rect;
    }
}
