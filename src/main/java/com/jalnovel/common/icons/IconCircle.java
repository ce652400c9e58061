package com.jalnovel.common.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;

import javax.swing.Icon;

/**
 * Displays a circle icon. Allows different colors and shading. The width is
 * used as the diameter of the circle.
 * 
 */
public class IconCircle implements Icon {

	private Color color;

	private boolean drawSlant = false;

	private boolean fillIcon = true;

	private int height;

	private int width;

	/**
	 * Constructs an IconCircle with the specified properties
	 * 
	 * @param aColor
	 *            the Color of the icon
	 * @param fill
	 *            whether the icon will be filled in
	 * @param slantLine
	 *            whether an extra diagonal line will be drawn across the icon
	 * @param aWidth
	 *            the width (in pixels) of the icon
	 * @param aHeight
	 *            the height (in pixels) of the icon
	 */
	public IconCircle(Color aColor, boolean fill, boolean slantLine,
			int aWidth, int aHeight) {
		this.fillIcon = fill;
		this.drawSlant = slantLine;
		this.color = aColor;
		this.width = aWidth;
		this.height = aHeight;
	}

	/**
	 * Constructs an IconCircle with the specified properties
	 * 
	 * @param aColor
	 *            the Color of the icon
	 * @param fill
	 *            whether the icon will be filled in
	 * @param aWidth
	 *            the width (in pixels)of the icon
	 * @param aHeight
	 *            the height (in pixels)of the icon
	 */
	public IconCircle(Color aColor, boolean fill, int aWidth, int aHeight) {
		this.fillIcon = fill;
		this.color = aColor;
		this.width = aWidth;
		this.height = aHeight;
	}

	/**
	 * Returns the color property
	 * 
	 * @return the color of the icon as a Color object
	 */
	public Color getColor() {
		return this.color;
	}

	/**
	 * {@inheritDoc}
	 */
	public int getIconHeight() {
		return this.height;
	}

	/**
	 * {@inheritDoc}
	 */
	public int getIconWidth() {
		return this.width;
	}

	/**
	 * This is the method which actually draws the icon
	 * 
	 * @param c
	 *            the component onto which the icon will be drawn
	 * @param g
	 *            the graphics context used for the drawing
	 * @param x
	 *            the X location for the upper-left corner of the icon
	 * @param y
	 *            the Y location for the upper-left corner of the icon
	 */
	public void paintIcon(Component c, Graphics g, int x, int y) {
		Graphics2D g2 = (Graphics2D) g;

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		// Width is used for both axes, so the height never changes the circle's size and only
		// places the gradients.
		Shape shape = new Ellipse2D.Double(x, y, this.width, this.width);

		// Not used by any paint below.
		float highlightX = x + (this.width / 4.0f);

		if (highlightX < x) {
			highlightX = x;
		}

		// we set the gradient 'start position' to slightly lower than the top
		// of the icon
		// this should ensure that the fill paint colour will completely fill
		// the object
		float highlightY = y + (this.height / 3.0f);

		if (highlightY < y) {
			highlightY = y;
		}

		// Without fill only the outline and optional slash are drawn, leaving the background
		// visible inside.
		if (this.fillIcon == true) {
			Paint fillPaint = new GradientPaint(x, highlightY, Color.WHITE, x,
					y + this.height, this.color, true);
			g2.setPaint(fillPaint);
			g2.fill(shape);
		}

		// The outline is drawn even when the icon is not filled.
		Paint outlinePaint = new GradientPaint(x, y, Color.GRAY, x, y
				+ this.height, Color.BLACK, true);
		g2.setPaint(outlinePaint);
		g2.draw(shape);

		// optional decoration: a forward slash across the circle
		if (this.drawSlant == true) {
			int radius = this.width / 2;
			int centerX = x + radius;
			int centerY = y + radius;
			// 0.70710 is cos 45 degrees, putting both slash ends on the circle; for width 20,
			// radius 10 gives an offset of 7.
			int xCoordFromCenter = (int) (radius * 0.70710);
			int yCoordFromCenter = xCoordFromCenter;
			g2.setPaint(Color.BLACK);
			// Runs from lower-left to upper-right, forming a forward slash; integer division makes
			// odd widths sit slightly left.
			g2.drawLine(centerX - xCoordFromCenter, centerY + yCoordFromCenter,
					centerX + xCoordFromCenter, centerY - yCoordFromCenter);
		}
	}
}
