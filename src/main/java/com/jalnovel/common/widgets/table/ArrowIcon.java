/*
 * Paints a small triangular sort arrow, pointing up or down, as a Swing Icon in the fill color.
 * Every constructor chains to the four-argument one, which rounds an odd size down to even.
 * paintIcon picks the drawing method by direction, and any value other than UP or DOWN paints
 * nothing. Each drawing method draws rows that shrink by one pixel per side every two pixels and
 * can add a double horizontal bar. It fills the gaps between rows with vertical lines only when
 * the arrow is not pressed.
 */
package com.jalnovel.common.widgets.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * This is the arrow that is used by the table sort button in the various table column.
 */
public class ArrowIcon implements Icon
{
    public static final int UP = 0;
    public static final int DOWN = 1;
    protected static final int DEFAULT_SIZE = 6;
   
    private int size;
    private int direction;
    private boolean isPressed;
    private boolean isHorizontalLine = false;
    private Color fill;
   
    /**
     *  Creates an icon containing an arrow with default values of black for the fill
    *    color and a size of 6.
     * 
     * @param isPressed indicates if the button state is pressed in or not.
     */
    public ArrowIcon(int direction, boolean isPressed, boolean horizontalLine) {
       this(Color.black, DEFAULT_SIZE, direction, isPressed);
       isHorizontalLine = horizontalLine;
    }
    
    public ArrowIcon(Color fill, int size, int direction, boolean isPressed, boolean horizontalLine) {
       this(fill, size, direction, isPressed);
       isHorizontalLine = horizontalLine;
    }
    
    public ArrowIcon(int direction, boolean isPressed) {
       this(Color.black, DEFAULT_SIZE, direction, isPressed);       
    }
   
    public ArrowIcon(Color fill, int size, int direction, boolean isPressed) {
          this.isPressed = isPressed;
          this.direction = direction;
          this.size = size;
          this.fill = fill;
          // An odd size drops by one so the apex lands on a whole pixel: a size of 7 becomes 6,
          // and both width and height then report 6.
          if (size % 2 != 0) {
             this.size--;
          }
    }
    
    public void paintIcon(Component c, Graphics g, int x, int y) {
       switch (direction) {
       case UP:
        drawUpArrow(g, x, y);
        break;
       case DOWN:
        drawDownArrow(g, x, y);
        break;
       }
    }
    
    public int getIconWidth() {
       return size;
    }
    
    public int getIconHeight() {
       return size;
    }
    
    private void drawDownArrow(Graphics g, int xo, int yo) {
       g.setColor(fill);         
       int xs = xo;
       int y = yo;
       int xe = (xo + size);
       
       // With size 6, rows go at yo, yo+2, yo+4 and yo+6, spanning 7, 5, 3 and 1 pixels, and the
       // loop leaves y at yo+8.
       while (xs <= (xe)) {
     g.drawLine(xs, y, xe, y);
     xs += 1;
     xe -= 1;
     y += 2;
       }
       // The bar lands at yo+7 and yo+6, just under the last row.
       if (isHorizontalLine) {
          g.drawLine(xo, y - 1, (xo + size), y - 1);
          g.drawLine(xo, y - 2, (xo + size), y - 2);
       }
       
       // A pressed arrow keeps only the spaced rows, so it shows as stripes with one-pixel gaps.
       if (isPressed) {
     return;
       }
       
       // Vertical lines from yo down to each row's edge fill the gaps, the left half here and the
       // right half in the next loop; for example, i=xo+1 draws down to yo+2.
       for (int i = xo + 1; i <= ((xo+size/2)); i++) {
     y = (i - xo) * 2 + yo;
     g.drawLine(i, yo, i, y);
       }
       
       for (int i = (xo + size) - 1; i > ((size/2 + xo)); i--) {
     y = ((xo + size) - i) * 2 + yo;
     g.drawLine(i, yo, i, y);
       }
    }
    
    private void drawUpArrow(Graphics g, int xo, int yo) {
       g.setColor(fill);
       int xs = xo;
       int y = yo + size;
       int xe = (xo + size);
       
       // Mirrors the down arrow: the widest row sits at yo+size, and the rows climb by two.
       while (xs <= (xe)) {
          g.drawLine(xs, y, xe, y);
          xs += 1;
          xe -= 1;
          y -= 2;
       }
       if (isHorizontalLine) {
          // The bar sits just above the top edge, at yo-1 and yo-2.
          g.drawLine(xo, yo - 1, (xo + size), yo - 1);
          g.drawLine(xo, yo - 2, (xo + size), yo - 2);
       }
       
       if (isPressed)
          return;
       
       for (int i = xo + 1; i <= ((xo+size/2)); i++) {
          y = ((xo + size) - i) * 2 + yo - size;
          g.drawLine(i, yo + size, i, y);
       }
       
       for (int i = (xo + size) - 1; i > ((size/2 + xo)); i--) {
          y = (i - xo) * 2 + yo - size;
          g.drawLine(i, yo + size, i, y);
       }
    }
}
