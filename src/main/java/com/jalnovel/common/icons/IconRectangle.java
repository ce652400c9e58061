package com.jalnovel.common.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;

/**
 * Displays a Rectangle icon. Allows different colors and shading.
 * 
 */
public class IconRectangle implements Icon {

	private Color color;

	private boolean drawXLines = false;

	private boolean fillIcon = true;

	private int height;

	private int width;

	/**
	 * Constructs an IconRectangle with the specified properties
	 * 
	 * @param aColor
	 *            the Color of the icon
	 * @param fill
	 *            whether the icon will be filled in
	 * @param drawAnX
	 *            whether two diagonal lines will be drawn across the icon to
	 *            make an 'X'
	 * @param aWidth
	 *            the width (in pixels) of the icon
	 * @param aHeight
	 *            the height (in pixels) of the icon
	 */
	public IconRectangle(Color aColor, boolean fill, boolean drawAnX,
			int aWidth, int aHeight) {
		this.fillIcon = fill;
		this.drawXLines = drawAnX;
		this.color = aColor;
		this.width = aWidth;
		this.height = aHeight;
	}

	/**
	 * Constructs an IconRectangle with the specified properties
	 * 
	 * @param aColor
	 *            the Color of the icon
	 * @param fill
	 *            whether the icon will be filled in
	 * @param aWidth
	 *            the width (in pixels) of the icon
	 * @param aHeight
	 *            the height (in pixels) of the icon
	 */
	public IconRectangle(Color aColor, boolean fill, int aWidth, int aHeight) {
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

		// Drawn at the full width and height, so with a 1-pixel stroke the right and bottom edges
		// fall one pixel beyond the icon's bounds.
		Shape shape = new Rectangle2D.Double(x, y,
				this.width, this.height);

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

		// Without fill only the outline and optional X are drawn.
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

		// optional decoration: two diagonal lines forming an 'X'
		if (this.drawXLines == true) {
			g2.setPaint(Color.BLACK);
			g2.drawLine(x, y, x + this.width, y + this.height);
			g2.drawLine(x, y + this.height, x + this.width, y);
		}
	}
}
