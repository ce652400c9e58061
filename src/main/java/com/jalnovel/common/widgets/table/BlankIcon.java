package com.jalnovel.common.widgets.table;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An empty icon of the size of the sort arrows, so unsorted headers keep their alignment.
 */
public class BlankIcon implements Icon
{
    /**
     * Paints nothing; only its size matters, the same as an arrow icon in both directions.
     */
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
    }

    public int getIconWidth()
    {
        return ArrowIcon.DEFAULT_SIZE;
    }

    public int getIconHeight()
    {
        return ArrowIcon.DEFAULT_SIZE;
    }
}
