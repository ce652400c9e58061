/*
 * A LineBorder with rounded corners of a fixed diameter; paintBorder draws one antialiased rounded
 * rectangle in the line color per pixel of thickness.
 */
package com.jalnovel.common.wizard;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.border.LineBorder;

/**
 * A line border whose corners are rounded with a given diameter.
 */
public class RoundedLineBorder extends LineBorder
{
    private static final long serialVersionUID = 1L;

    private final int diameter;

    public RoundedLineBorder(Color color, int thickness, int diameter)
    {
        super(color, thickness, true);
        this.diameter = diameter;
    }

    /**
     * @return the diameter of the corner arcs
     */
    public int getDiamter()
    {
        return diameter;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
    {
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(getLineColor());
        // Each pass moves one pixel inward on every side, so thickness 3 draws rectangles inset by
        // 0, 1 and 2 pixels that together form one 3-pixel line.
        for (int i = 0; i < getThickness(); i++)
        {
            g2.drawRoundRect(x + i, y + i, width - 2 * i - 1, height - 2 * i - 1, diameter, diameter);
        }
        g2.dispose();
    }
}
