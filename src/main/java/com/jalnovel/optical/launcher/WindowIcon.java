package com.jalnovel.optical.launcher;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;

/**
 * Draws the window icon for the window menu
 *
 */
class WindowIcon implements Icon
{
    /**
     * These are the states paintIcon understands. Any other value, including 0, paints only the
     * background square.
     */
    public final static int HIDDEN = 1;
    public final static int VISIBLE_WINDOW = 2;
    public final static int VISIBLE_NON_WINDOW = 3;

    private Rectangle rect; //Rectangular bounding rectangle

    private int iconSize;   //Size of the icons
    private int gap = 3; //Gap between top and bottom of window
    private int iconState = 0;  //Window hidden or visible
    
    /*
     * Constructor and initialiser
     */
    WindowIcon(int iconSize, int iconState) {
        this.iconSize = iconSize;
        this.iconState = iconState;
        rect = new Rectangle(0,0, iconSize,iconSize);
    }

    /**
     * Paint the icon on graphics context
     */
    public void paintIcon(Component c, Graphics g, int x, int y) {
        //graphics context
        Graphics2D g2 = (Graphics2D)g;
        // Centers the icon vertically within the component. For example, a height of 20 with an
        // iconSize of 12 gives an offset of 4.
        int offset = (c.getHeight()- iconSize)/2;

        //Paint the area to show selection
        g2.setPaint(c.getParent().getBackground());
        // The x position is fixed at 1, and the x argument passed to paintIcon is ignored.
        Shape box = new Rectangle2D.Double(1,offset,iconSize,iconSize);
        g2.fill(box);

        if (iconState == HIDDEN) {
            //draw shape
            g2.setPaint(Color.black);
            float[] dash = new float[] {2.0f, 1.0f};
            // The dash pattern is 2 units on and 1 unit off, which gives a dotted outline for a
            // hidden window.
            g2.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
                    BasicStroke.JOIN_BEVEL, 1.0f, dash, 1.0f));
            g2.draw(box);
        }
        else if ( iconState == VISIBLE_NON_WINDOW) {
            g2.setPaint(Color.black);
            g2.setStroke(new BasicStroke(1.0f));
            g2.setRenderingHint(
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
            
            g2.draw(box);
        } else if (iconState == VISIBLE_WINDOW) {
            //draw shape
            g2.setPaint(Color.black);
            // The stroke is whatever the Graphics object already has, because none is set in this
            // branch.
            g2.draw(box);
            //Add icon to indicate the internal window
            g2.setStroke(new BasicStroke(1.0f));
            // Three blue rows just inside the top edge draw a title bar. They run from x=2 to
            // iconSize.
            Shape line = new Line2D.Double(2, 1+offset,iconSize-0,1+offset);
            g2.setPaint(Color.blue);
            g2.draw(line);
            line = new Line2D.Double(2, 2+offset,iconSize-0,2+offset);
            g2.draw(line);
            line = new Line2D.Double(2, 3+offset,iconSize-0,3+offset);
            g2.draw(line);
        }
    }

    /*
     * Return the icon width
     */
    public int getIconWidth() {
        return iconSize;
    }

    /*
     * Return icon height
     */
    public int getIconHeight() {
        return iconSize;
    }

    /*
     * Return rectangle used to represent the icon
     */
    public Rectangle getRect() {
         // A new Rectangle is returned on every call, so callers cannot change the rect field
         // through it.
         return new Rectangle (0,0,iconSize,iconSize);
    }
}
