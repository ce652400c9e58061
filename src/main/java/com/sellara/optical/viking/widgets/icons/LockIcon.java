/*
 * Paints a dark grey padlock whose size is fixed at construction: a half-ellipse shackle stroked
 * above a filled rectangular body.
 */
package com.sellara.optical.viking.widgets.icons;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

/**
 * Padlock icon of the given size, shown on a field that cannot be changed.
 */
public class LockIcon implements Icon
{
  private final int width;
  private final int height;

  public LockIcon(int width, int height)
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
    g2d.setColor(Color.DARK_GRAY);
    g2d.setStroke(new BasicStroke(Math.max(1f, width / 8f)));
    // For 16 by 16 the shackle is the top half of an 8 by 8 ellipse at (4,2), ending on its centre
    // row at y 6.
    g2d.drawArc(width / 4, height / 8, width / 2, height / 2, 0, 180);
    // The body also starts at y 6, so it joins the shackle's ends, and it spans 12 by 9 pixels.
    g2d.fillRect(width / 8, height * 3 / 8, width * 3 / 4, height * 9 / 16);
    g2d.dispose();
  }
}
