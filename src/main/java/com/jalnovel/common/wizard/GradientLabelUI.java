package com.jalnovel.common.wizard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.accessibility.Accessible;
import javax.swing.JComponent;
import javax.swing.plaf.LabelUI;

/**
 * This class is a wrapper of an original label UI. Opaque labels get a
 * gradient background painted before the original UI paints the label.
 */
class GradientLabelUI extends LabelUI
{
    /** originalUI is the wrapped label UI. */
    LabelUI originalUI;

    /** Creates a GradientLabelUI instance. */
    public GradientLabelUI (LabelUI ui)
    {
        originalUI = ui;
    }

    /** Paints the label. */
    @Override
    public void paint (Graphics g, JComponent c)
    {
        if (c.isOpaque())
        {
            paintBackground (g, c);
            // The label is made transparent while the wrapped UI paints, so it does not fill over
            // the gradient, and then opaque again for the next paint.
            c.setOpaque (false);
            originalUI.paint (g, c);
            c.setOpaque (true);
        }
        else
        {
            originalUI.paint (g, c);
        }
    }

    /** Paints a gradient background. */
    private void paintBackground (Graphics g, JComponent c)
    {
        int width = c.getWidth();
        int height = c.getHeight();

        Graphics2D g2 = (Graphics2D)g;
        g2.setRenderingHint (RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        Shape s1;
        if (c.getBorder() != null && c.getBorder() instanceof RoundedLineBorder)
        {
            // The border's diameter is used as the corner arc size, so the fill matches the
            // rounded outline and does not show at the corners.
            int radius = ((RoundedLineBorder)c.getBorder()).getDiamter();
            s1 = new RoundRectangle2D.Double (0, 0, width, height, radius, radius);
        }
        else
        {
            s1 = new Rectangle2D.Double (0, 0, width, height);
        }
        // The gradient goes from white at a quarter of the height to the background color at the
        // bottom, and it is cyclic. For a 20 pixel label it starts at y = 5.
        float y1 = height / 4.0F;
        // This only matters for a negative height, where the start would otherwise lie above the
        // label.
        if (y1 < 0) y1 = 0;
        Paint p1 = new GradientPaint (0, y1, Color.WHITE, 0, height, c.getBackground(), true);
        g2.setPaint (p1);
        g2.fill(s1);
    }

    /** Implemented to call paint(g,c). */
    @Override
    public void update (Graphics g, JComponent c)
    {
        // This skips the default background fill of update, since paint already draws the gradient
        // for opaque labels.
        paint (g, c);
    }

    /** Delegates to original. */
    @Override
    public void installUI (JComponent c)
    {
        originalUI.installUI (c);
    }

    /** Delegates to original. */
    @Override
    public void uninstallUI (JComponent c)
    {
        originalUI.uninstallUI(c);
    }

    /** Delegates to original. */
    @Override
    public Dimension getPreferredSize (JComponent c)
    {
        return originalUI.getPreferredSize (c);
    }

    /** Delegates to original. */
    @Override
    public Dimension getMinimumSize (JComponent c)
    {
        return originalUI.getMinimumSize (c);
    }

    /** Delegates to original. */
    @Override
    public Dimension getMaximumSize (JComponent c)
    {
        return originalUI.getMaximumSize (c);
    }

    /** Delegates to original. */
    @Override
    public boolean contains (JComponent c, int x, int y)
    {
        return originalUI.contains (c, x, y);
    }

    /** Delegates to original. */
    @Override
    public int getAccessibleChildrenCount (JComponent c)
    {
        return originalUI.getAccessibleChildrenCount (c);
    }

    /** Delegates to original. */
    @Override
    public Accessible getAccessibleChild (JComponent c, int i)
    {
        return originalUI.getAccessibleChild (c, i);
    }

}
