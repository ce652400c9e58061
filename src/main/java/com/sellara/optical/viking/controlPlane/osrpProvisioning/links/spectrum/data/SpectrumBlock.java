/*
 * Pairs one SpectrumRange with the pixel placement the spectrum graph gives it: a location point,
 * a width, a height and a rectangle. Every field is set on its own through a setter, and nothing
 * in the class derives the rectangle from the location or the size.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.data;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * A spectrum range as the spectrum graph draws it: its place and size in pixels.
 */
public class SpectrumBlock {

    private SpectrumRange spectrumRange;
    private Point location;
    private int width;
    private int height;
    private Rectangle rectangle;

    public SpectrumRange getSpectrumRange() {
        return spectrumRange;
    }

    public void setSpectrumRange(SpectrumRange spectrumRange) {
        this.spectrumRange = spectrumRange;
    }

    public Point getLocation() {
        return location;
    }

    public void setLocation(Point location) {
        this.location = location;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Rectangle getRectangle() {
        return rectangle;
    }

    public void setRectangle(Rectangle rectangle) {
        this.rectangle = rectangle;
    }
}
