package com.jalnovel.common.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.Shape;

import javax.swing.Icon;

/**
 * Displays a triangle icon. Allows different colors and shading.
 * 
 */
public class IconTriangle implements Icon {

	private Color color;

	private boolean fillIcon;

	private int height;

	private int width;

	/**
	 * Constructs an IconTriangle with the specified properties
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
	public IconTriangle(Color aColor, boolean fill, int aWidth, int aHeight) {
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

		// Points down: apex at the bottom centre, base along the top; the apex stops at height - 1
		// to stay inside the icon.
		Shape shape = new Polygon(new int[] { x, x + (this.width / 2),
				x + this.width }, new int[] { y, y + this.height - 1, y }, 3);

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

		// Without fill only the outline is drawn.
		if (this.fillIcon == true) {
			Paint fillPaint = new GradientPaint(x, highlightY, Color.WHITE, x,
					y + this.height, this.color, true);
			g2.setPaint(fillPaint);
			g2.fill(shape);
		}

		Paint outlinePaint = new GradientPaint(x, y, Color.GRAY, x, y
				+ this.height, Color.BLACK, true);
		g2.setPaint(outlinePaint);
		// The cast holds because the shape is always built as a Polygon above.
		g2.drawPolygon((Polygon) shape);
	}
}
