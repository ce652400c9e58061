/*
 * Paints a green check mark scaled to the width and height that setDimension sets after
 * construction; the icon reports those same values as its size.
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
 * Check mark icon, drawn in green to the size set by setDimension.
 */
public class CheckMarkIcon implements Icon
{
  /**
   * Zero until setDimension is called, so a new icon reports a 0 by 0 size.
   */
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
    g2d.setColor(new Color(0, 153, 0));
    g2d.setStroke(new BasicStroke(Math.max(1f, width / 6f), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
    // For 16 by 16 the integer arithmetic gives points (2,8), (6,12) and (14,4), drawn with a
    // stroke about 2.7 wide.
    g2d.drawPolyline(new int[] { width / 8, width * 3 / 8, width * 7 / 8 },
        new int[] { height / 2, height * 3 / 4, height / 4 }, 3);
    g2d.dispose();
  }
}
