package com.jalnovel.hmi;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JSplitPane;

/**
 * The split pane of the HMI: two components side by side (or one above the other) with a
 * divider between them.
 */
public class HMISplitPane extends JSplitPane {

    private static final long serialVersionUID = 1L;

    /**
     * @param horizontalSplit true to put the components side by side, false to put one above the other
     * @param borderWidth the width of the empty border around the pane, in pixels (0 for none)
     * @param continuousLayout whether the components are laid out again while the divider is dragged
     */
    public HMISplitPane(boolean horizontalSplit, int borderWidth, boolean continuousLayout) {
        super(horizontalSplit ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT, continuousLayout);
        // With a border width of 0 or less, the look and feel's split pane border stays.
        if (borderWidth > 0) {
            setBorder(BorderFactory.createEmptyBorder(borderWidth, borderWidth, borderWidth, borderWidth));
        }
    }

    /**
     * @param horizontalSplit true to put the components side by side, false to put one above the other
     * @param first the left (or top) component
     * @param second the right (or bottom) component
     */
    public HMISplitPane(boolean horizontalSplit, Component first, Component second) {
        // This form always lays out while dragging and keeps the look and feel's border.
        super(horizontalSplit ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT, true, first, second);
    }
}
