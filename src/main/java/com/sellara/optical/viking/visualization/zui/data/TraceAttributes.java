package com.sellara.optical.viking.visualization.zui.data;

import java.awt.Color;

/**
 * How a trace is drawn: its colour and the thickness of its line.
 */
public class TraceAttributes {

    private Color color;

    private int lineThickness;

    public TraceAttributes(Color color, int lineThickness) {
        this.color = color;
        this.lineThickness = lineThickness;
    }

    public Color getColor() {
        return this.color;
    }

    public int getLineThickness() {
        return this.lineThickness;
    }

    /**
     * Only the thickness can change after construction; the colour stays as given to the
     * constructor.
     */
    public void setLineThickness(int lineThickness) {
        this.lineThickness = lineThickness;
    }
}
