/*
 * Sizes a row of visible components that wraps to the container's current width. Each component is
 * placed to the right of the last, and a new row begins when the next one would overflow. The size
 * is the widest row by the summed row heights, plus insets and a gap on every side.
 */
package com.jalnovel.common.widgets.view.doubleTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
 * A flow layout for a row of buttons whose preferred size follows the width of its container: when
 * the buttons do not fit on one row they wrap, and the preferred height grows to show every row.
 */
public class ButtonFlowLayout extends FlowLayout
{
    private static final long serialVersionUID = 1L;

    public ButtonFlowLayout(int align, int hgap, int vgap)
    {
        super(align, hgap, vgap);
    }

    public Dimension preferredLayoutSize(Container target)
    {
        return layoutSize(target, true);
    }

    public Dimension minimumLayoutSize(Container target)
    {
        return layoutSize(target, false);
    }

    private Dimension layoutSize(Container target, boolean preferred)
    {
        synchronized (target.getTreeLock())
        {
            Insets insets = target.getInsets();
            int available = target.getWidth() - insets.left - insets.right - 2 * getHgap();
            // A container that is not yet laid out (width 0) sets no limit, so everything is
            // measured on one row.
            if (available <= 0)
            {
                available = Integer.MAX_VALUE;
            }
            int width = 0;
            int height = 0;
            int rowWidth = 0;
            int rowHeight = 0;
            for (Component c : target.getComponents())
            {
                if (!c.isVisible())
                {
                    continue;
                }
                Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
                // The rowWidth > 0 test lets a component wider than the limit take a row of its
                // own. Example: limit 100, hgap 5, widths 60 then 50: 60 + 5 + 50 = 115 > 100, so
                // the 50 starts a second row.
                if (rowWidth > 0 && rowWidth + getHgap() + d.width > available)
                {
                    width = Math.max(width, rowWidth);
                    height += rowHeight + getVgap();
                    rowWidth = 0;
                    rowHeight = 0;
                }
                rowWidth += (rowWidth > 0 ? getHgap() : 0) + d.width;
                rowHeight = Math.max(rowHeight, d.height);
            }
            width = Math.max(width, rowWidth);
            height += rowHeight;
            return new Dimension(width + insets.left + insets.right + 2 * getHgap(),
                    height + insets.top + insets.bottom + 2 * getVgap());
        }
    }
}
