package com.jalnovel.common.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A right angle line that joins an item to the item below and to the right of it: it runs down
 * from the top, past the gap, to the middle of the lower item, and then to the right edge.
 */
public class AngleIcon implements Icon
{
    private final int width;
    private final int height;
    private final int gap;

    public AngleIcon(int width, int height, int gap)
    {
        this.width = width;
        this.height = height;
        this.gap = gap;
    }

    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        // The corner sits halfway down the part below the gap. With y 0, height 20 and gap 4, it
        // is at 4 + 16 / 2 = 12.
        int corner = y + gap + (height - gap) / 2;
        g.setColor(Color.gray);
        g.drawLine(x, y, x, corner);
        // Stops at width - 1, the last pixel column inside the icon.
        g.drawLine(x, corner, x + width - 1, corner);
    }

    public int getIconWidth()
    {
        return width;
    }

    public int getIconHeight()
    {
        return height;
    }
}
