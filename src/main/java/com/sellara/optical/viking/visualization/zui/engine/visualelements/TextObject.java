/*
 * Draws a single line of text whose baseline starts at (x, y), optionally over a filled box and
 * rotated about that start point. It overrides draw, so the superclass's line colour, thickness
 * and fill flag play no part; only visibility and the fill colour are used.
 */
package com.sellara.optical.viking.visualization.zui.engine.visualelements;

import com.sellara.optical.viking.visualization.zui.engine.Graphics2DFacade;

import java.awt.Color;
import java.awt.Font;

/**
 * A text at a point, optionally rotated about that point and drawn over a background box.
 */
public class TextObject extends VisualObject {

    private final String text;
    private final Font font;
    private Color fontColor = Color.BLACK;
    private boolean textBackground = true;
    private double theta = 0;

    public TextObject(String id, float x, float y, String text, Font font) {
        // Estimates the width as 0.6 of the font size per character and the height as the font
        // size, so 10 characters at size 12 give a 72 by 12 box.
        super(id, x, y, font.getSize2D() * 0.6f * text.length(), font.getSize2D());
        this.text = text;
        this.font = font;
    }

    /**
     * Rotates the text about its starting point by theta radians.
     */
    public void rotate(double theta) {
        // Angles accumulate, so two calls with 0.5 leave the text at 1 radian.
        this.theta += theta;
    }

    public void setFontColor(Color fontColor) {
        this.fontColor = fontColor;
    }

    public void setTextBackground(boolean textBackground) {
        this.textBackground = textBackground;
    }

    @Override
    public void draw(Graphics2DFacade g) {
        if (!isVisible()) {
            return;
        }
        if (theta != 0) {
            g.rotate(theta, getX(), getY());
        }
        if (textBackground) {
            g.setPaint(getFillColor());
            // The baseline sits at y, so the box spans from y minus the height up to y.
            g.fillRect(getX(), getY() - getHeight(), getWidth(), getHeight());
        }
        g.setFont(font);
        g.setPaint(fontColor);
        g.drawString(text, getX(), getY());
        if (theta != 0) {
            // Undoes the rotation so that later items drawn with the same graphics are not turned.
            g.rotate(-theta, getX(), getY());
        }
    }

    @Override
    protected void fillShape(Graphics2DFacade g) {
    }

    @Override
    protected void drawOutline(Graphics2DFacade g) {
    }
}
