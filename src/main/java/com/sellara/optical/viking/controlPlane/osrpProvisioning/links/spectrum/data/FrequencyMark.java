package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.spectrum.data;

import java.awt.Point;

/**
 * A tick of the frequency axis of the spectrum graph: its frequency in THz and where it is drawn.
 */
public class FrequencyMark {

    /**
     * Every mark is drawn with the same 5-pixel tick.
     */
    private static final int TICK_HEIGHT = 5;

    /**
     * This is boxed and stays null until setFrequency is called.
     */
    private Double frequency;
    private Point location;

    public Double getFrequency() {
        return frequency;
    }

    public void setFrequency(Double frequency) {
        this.frequency = frequency;
    }

    public Point getLocation() {
        return location;
    }

    public void setLocation(Point location) {
        this.location = location;
    }

    /** The length of the tick in pixels. */
    public int getHeight() {
        return TICK_HEIGHT;
    }
}
