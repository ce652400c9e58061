package com.jalnovel.optical.nodalmanager;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * Handle cascading of windows in cascade mode of application. Note: This class
 * maintains state and should be used to cascade any given grouping or set of
 * windows. If a new grouping of windows is to be coordinated, a new instance
 * should be employed.
 * 
 */
public class CascadeSupport {
    /**
     * col counts the columns already wrapped; it persists across calls, so each group of windows
     * needs its own instance.
     */
    private int windowOffset;
    private int columnShift;
    private Insets insets;
    private int col = 0;

    public CascadeSupport() {
        this(new Insets(5, 5, 50, 5), 20, 40);
    }

    public CascadeSupport(Insets insets, int windowOffset, int columnShift) {
        this.insets = insets;
        this.windowOffset = windowOffset;
        this.columnShift = columnShift;
    }

    public Point getStartingPoint() {
        return new Point(insets.left, insets.top);
    }

    public Point cascadeWindow(Window window, Point point) {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        // Near the right edge, x is pulled back by one columnShift instead of wrapping.
        if (point.x > screenSize.width - insets.right) {
            point.x -= columnShift;
        }

        // Past the bottom limit a new column starts: with the defaults the second column begins at
        // x=40, y=5.
        if (point.y > screenSize.height - insets.bottom) {
            col += 1;
            point.y = insets.top;
            point.x = col * columnShift;
        }

        if (window != null) {
            window.setLocation(point);
            window.setVisible(true);
        }

        // With the default offset of 20, each following window is placed 20 pixels right and 20
        // down.
        point.x += windowOffset;
        point.y += windowOffset;

        // Returns the same Point it received, now changed, so the caller's object moves too.
        return point;
    }
}
