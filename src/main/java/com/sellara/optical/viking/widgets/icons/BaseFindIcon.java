/*
 * Draws a black ring with a diagonal bar and a rounded handle toward its lower right, as a Swing
 * Icon of adjustable size. paintIcon scales a copy of the graphics context by the smaller of the
 * width and height ratios to the 489 by 494 source size. paint keeps any SRC_OVER alpha, and
 * paintRoot and paintCanvas apply nested transforms, each restored after its shape is drawn.
 */
package com.sellara.optical.viking.widgets.icons;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;

public class BaseFindIcon implements Icon
{
  private float origAlpha = 1.0f;
  /**
   * Both stay 0 until setDimension or FindIcon assigns them; with 0 the scale in paintIcon is 0
   * and nothing visible is drawn.
   */
  int width;
  int height;

  /**
   * Paints the transcoded SVG image on the specified graphics context. You can
   * install a custom transformation on the graphics context to scale the image.
   * 
   * @param g
   *          Graphics context.
   */
  public void paint(Graphics2D g)
  {

   g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    // Reset first so a value from an earlier paint does not carry over when the current composite
    // is not SRC_OVER.
    origAlpha = 1.0f;
    {
      // Saved the current alpha level.
      Composite origComposite = g.getComposite();
      if (origComposite instanceof AlphaComposite)
      {
        AlphaComposite origAlphaComposite = (AlphaComposite) origComposite;
        if (origAlphaComposite.getRule() == AlphaComposite.SRC_OVER)
        {
          origAlpha = origAlphaComposite.getAlpha();
        }
      }
    }

    AffineTransform origTransform = g.getTransform();
   
    paintRoot(g);
    g.setTransform(origTransform);
  }

  private void paintRing(Graphics2D g)
  {
    GeneralPath ring = new GeneralPath();
    ring.moveTo(342, 171);
    ring.curveTo(342, 265.441, 265.44, 342, 171, 342);
    ring.curveTo(76.559, 342, 0, 265.441, 0, 171);
    ring.curveTo(0, 76.55899, 76.559, 0, 171, 0);
    ring.curveTo(265.44, 0, 342, 76.559, 342, 171);
    // The inner circle is traced in the opposite direction to the outer one, so the default
    // non-zero winding rule leaves a hole, giving a ring 36 units thick.
    ring.closePath();
    ring.moveTo(171, 36);
    ring.curveTo(96.441, 36, 36, 96.441, 36, 171);
    ring.curveTo(36, 245.55899, 96.441, 306, 171, 306);
    ring.curveTo(245.55899, 306, 306, 245.55899, 306, 171);
    ring.curveTo(306, 96.441, 245.559, 36, 171, 36);
    ring.closePath();
    // paintBar and paintHandle set no paint of their own and reuse this black, so paintRing must
    // run first.
    g.setPaint(new Color(0, 0, 0, 255));
    g.fill(ring);

  }

  private void paintBar(Graphics2D g)
  {
    Rectangle2D.Double bar = new Rectangle2D.Double(261.2170104980469, 335.9830017089844, 176.0850067138672, 36);
    g.fill(bar);
  }

  private void paintHandle(Graphics2D g)
  {
    GeneralPath handle = new GeneralPath();
    handle.moveTo(329.201, 360.975);
    handle.curveTo(323.27298, 366.905, 323.27298, 376.517, 329.201, 382.446);
    handle.lineTo(436.554, 489.799);
    handle.curveTo(442.48398, 495.72702, 452.09598, 495.72702, 458.025, 489.799);
    handle.lineTo(484.863, 462.961);
    handle.curveTo(490.793, 457.033, 490.793, 447.418, 484.863, 441.49);
    handle.lineTo(377.51, 334.137);
    handle.curveTo(371.582, 328.208, 361.967, 328.208, 356.039, 334.137);
    handle.lineTo(329.201, 360.975);
    handle.closePath();
    g.fill(handle);
  }

  private void paintCanvas(Graphics2D g)
  {
    AffineTransform origTransform = g.getTransform();
    g.transform(new AffineTransform(1f, 0f, 0f, 1f, 0f, 0f));
    paintRing(g);
    g.setTransform(origTransform);

    origTransform = g.getTransform();
    // Rotates by 225 degrees (cosine and sine both about -0.7071) and then translates, turning the
    // axis-aligned bar into a diagonal.
    g.transform(new AffineTransform(-0.7071f, -0.7071f, 0.7071f, -0.7071f, 345.92f, 851.2505f));
    paintBar(g);
    g.setTransform(origTransform);

    origTransform = g.getTransform();
    g.transform(new AffineTransform(1f, 0f, 0f, 1f, 0f, 0f));
    paintHandle(g);
    g.setTransform(origTransform);
  }

  private void paintRoot(Graphics2D g)
  {
    float alpha = 1.0f;
    g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha * origAlpha));

    AffineTransform origTransform = g.getTransform();
    g.transform(new AffineTransform(0.99936646f, 0f, 0f, 0.99936646f, -0.0f, 0.03456976f));
    paintCanvas(g);
    g.setTransform(origTransform);
  }

  public int getOrigX()
  {
    return 0;
  }

  public int getOrigY()
  {
    return 1;
  }

  public int getOrigWidth()
  {
    return 489;
  }

  public int getOrigHeight()
  {
    return 494;
  }

  public void FindIcon()
  {
    this.width = getOrigWidth();
    this.height = getOrigHeight();
  }

  @Override
  public int getIconHeight()
  {
    return height;

  }

  @Override
  public int getIconWidth()
  {
    return width;

  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y)
  {
    Graphics2D g2d = (Graphics2D) g.create();
    g2d.translate(x, y);
    // Example: setDimension(15, 15) gives 15/489 and 15/494, about 0.0307 and 0.0304; the smaller
    // keeps the 489 by 494 drawing inside 15 by 15 with its shape unchanged.
    double coef1 = (double) this.width / this.getOrigWidth();
    double coef2 = (double) this.height / this.getOrigHeight();
    double coef = Math.min(coef1, coef2);
    g2d.scale(coef, coef);

    this.paint(g2d);
    // Disposing the copy drops the translate, scale, composite and hint changes, so the caller's
    // Graphics is left as it was.
    g2d.dispose();
  }
  
  public void setDimension(int width, int height) {
    this.width = width;
    this.height =height;
    
  }
}
