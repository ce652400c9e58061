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
 * Displays a bullet point (triangular) icon. Allows different colors but the shape remains constant.
 * 
 */
public class BulletIcon implements Icon {

	private Color color;
	private int width;
	private int height;

	/**
	 * Constructs a BulletIcon with the specified properties
	 * 
	 * @param theColor the Color of the icon
	 * @param theWidth the width (in pixels) of the icon
	 * @param theHeight the height (in pixels) of the icon
	 */
	public BulletIcon(Color theColor, int theWidth, int theHeight) {
		color = theColor;
		width = theWidth;
		height = theHeight;
	}

	/**
	 * {@inheritDoc}
	 */
	public int getIconHeight() {
		return height;
	}

	/**
	 * {@inheritDoc}
	 */
	public int getIconWidth() {
		return width;
	}

	/**
	 * Returns the color property
	 * 
	 * @return the color of the icon as a Color object
	 */
	public Color getColor() {
		return color;
	}

	/**
	 * This is the method which actually draws the icon
	 * 
	 * @param c the component onto which the icon will be drawn
	 * @param g the graphics context used for the drawing
	 * @param x the X location for the upper-left corner of the icon
	 * @param y the Y location for the upper-left corner of the icon
	 */
	public void paintIcon(Component c, Graphics g, int x, int y) {
		// The cast assumes a Graphics2D context, as Swing supplies; a plain Graphics throws
		// ClassCastException here.
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		// Points right: base on the left edge, tip at mid-height of the right edge. The base ends
		// at height - 1 so the outline stays inside the icon's height.
		Shape shape = new Polygon(new int[] { x, x, x + width },
				new int[] { y, y + height - 1, y + height / 2 }, 3);

		// we set the gradient 'start position' to slightly lower than the top of
		// the icon
		// this should ensure that the fill paint colour will completely fill the
		// object
		float highlightY = y + height / 3.0f;

		// Only reached with a negative height, which would put the gradient start above the icon.
		if (highlightY < y) {
			highlightY = y;
		}

		// Cyclic gradient from white at one third down to the color at the bottom; for height 12
		// at y=0 white sits at 4 and the color at 12.
		Paint fillPaint = new GradientPaint(x, highlightY, Color.WHITE, x, y
				+ height, color, true);
		g2.setPaint(fillPaint);
		g2.fill(shape);

		Paint outlinePaint = new GradientPaint(x, y, Color.GRAY, x, y + height,
				Color.BLACK, true);
		g2.setPaint(outlinePaint);
		// Outline drawn after the fill so it stays visible over the gradient.
		g2.drawPolygon((Polygon) shape);
	}
}
