/*
 * Paints a yellow triangle outlined in black with a black exclamation mark, scaled to the width
 * and height given to setDimension, which are 0 until then.
 */
package com.sellara.optical.viking.widgets.icons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;

import javax.swing.Icon;

/**
 * Warning icon: a yellow triangle with an exclamation mark, drawn to the size set by setDimension.
 */
public class WarningIcon implements Icon
{
  private int width;
  private int height;

  public void setDimension(int width, int height)
  {
    this.width = width;
    this.height = height;
  }

  @Override
  public int getIconWidth()
  {
    return width;
  }

  @Override
  public int getIconHeight()
  {
    return height;
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y)
  {
    Graphics2D g2d = (Graphics2D) g.create();
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2d.translate(x, y);
    Path2D.Double triangle = new Path2D.Double();
    triangle.moveTo(width / 2.0, 0);
    // The far corners sit at width - 1 and height - 1 so the outline lies within the width by
    // height area.
    triangle.lineTo(width - 1, height - 1);
    triangle.lineTo(0, height - 1);
    triangle.closePath();
    g2d.setColor(new Color(255, 204, 0));
    g2d.fill(triangle);
    g2d.setColor(Color.black);
    g2d.draw(triangle);
    // The thicker stroke is set only after the outline, so the outline keeps the default stroke.
    g2d.setStroke(new BasicStroke(Math.max(1f, width / 8f)));
    int cx = width / 2;
    // For height 16 the bar runs from y 6 to y 10, and the zero-length line below it at y 12 makes
    // the dot.
    g2d.drawLine(cx, height * 3 / 8, cx, height * 5 / 8);
    g2d.drawLine(cx, height * 6 / 8, cx, height * 6 / 8);
    g2d.dispose();
  }
}
