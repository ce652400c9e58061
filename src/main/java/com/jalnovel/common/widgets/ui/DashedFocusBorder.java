/*
 * Wraps another border: it paints that border, then draws a dashed rectangle in the component's
 * foreground color around the outer edge. Its insets are the wrapped border's, so adding the focus
 * mark never changes the layout.
 */
package com.jalnovel.common.widgets.ui;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;

/**
 * A border that draws a dashed focus rectangle over the area of another border.
 */
public class DashedFocusBorder extends AbstractBorder {
    private static final long serialVersionUID = 1L;

    /**
     * Dash and gap are each one unit long, so the line skips every other pixel.
     */
    private static final BasicStroke DASHED = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER,
            1f, new float[] { 1f, 1f }, 0f);

    private final Border border;

    public DashedFocusBorder(Border border) {
        this.border = border;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        border.paintBorder(c, g, x, y, width, height);
        // Works on a copy, so the stroke and color stay out of the caller's Graphics; width - 1
        // and height - 1 keep the right and bottom edges inside the area.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setColor(c.getForeground());
        g2.setStroke(DASHED);
        g2.drawRect(x, y, width - 1, height - 1);
        g2.dispose();
    }

    public Insets getBorderInsets(Component c) {
        return border.getBorderInsets(c);
    }
}
